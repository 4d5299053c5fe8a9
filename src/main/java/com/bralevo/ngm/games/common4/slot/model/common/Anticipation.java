/*
 * Works out, per configured symbol, which reels should show anticipation (the symbol is one
 * landing short of a win) and on which reels the feature can still be reached. It then ORs the
 * per-symbol reel flags into one combined array. Configuration is read once from the project
 * config, either as one list or as lists keyed by game mode name, and getConfig picks the list
 * that fits the current mode stack. The calculate methods only ever set flags, so
 * cancelAnticipation must clear them before a new spin is evaluated. Reels are visited in
 * reelsStopOrder when it is set, and the next-reel queries skip locked or active reels.
 */
package com.bralevo.ngm.games.common4.slot.model.common;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.model.state.GameMode;
import com.bralevo.ngm.games.common4.slot.model.IDisplay;
import com.bralevo.ngm.games.common4.slot.model.config.Feature;
import com.bralevo.ngm.games.common4.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common4.slot.model.config.SymbolAnticipationConfig;
import com.bralevo.ngm.games.common4.slot.model.state.FreeSpinsMode;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Payline;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Anticipation implements IAnticipation{
    protected List<Integer> reelsStopOrder;
    protected List<Integer> lockedReels;

    /**
     * Must stay above the anticipation field: Java runs field initializers in textual order, so
     * the array below is sized from this value, and if it were moved after the array,
     * getReelsCount would still return 0.
     */
    protected int reelsCount = initReelsCount();
    protected boolean[] anticipation = new boolean[getReelsCount()];
    protected final List<SymbolAnticipationConfig> anticipationConfigList = new ArrayList<>();
    protected final Map<String, List<SymbolAnticipationConfig>> anticipationConfigMap = new HashMap<>();

    /**
     * Per symbol id, one flag per reel that is set while enough reels remain for the symbol to
     * reach its win count; isFeaturePossible treats a symbol with no entry here as always
     * possible.
     */
    protected Map<Integer, boolean[]> featureIndicator = new LinkedHashMap<>();
    /**
     * Per symbol id, one flag per reel that should anticipate; LinkedHashMap keeps configuration
     * order, which decides which symbol getAnticipationSymbolId reports first.
     */
    protected Map<Integer, boolean[]> anticipations = new LinkedHashMap<>();

    /**
     * Indexed [payline][reel index]; each cell holds the payline's slot on that reel, or null when
     * the payline does not cross that reel.
     */
    protected Slot[][] slotsCache;


    public Anticipation(){
        setup(Project.config());
        cancelAnticipation();
    }

    /**
     * Accepts the "anticipation" node either as an array (one list for all modes) or as an object
     * whose field names getConfig matches against mode names. A missing key returns before
     * updateSlotCache and leaves slotsCache null, so the payline path of calculate(IDisplay, IBet)
     * requires the key to be present.
     */
    public void setup(JMObject<JMNode> config) {
        if (!config.contains("anticipation")) {
            return;
        }
        JMNode anticipationConfig = config.get("anticipation");
        if (!JMHelper.isNull(anticipationConfig)) {
            if (JMHelper.isArray(anticipationConfig)) {
                setupAnticipationConfig(JMM.toArray(config.get("anticipation")), anticipationConfigList);
            } else if (JMHelper.isObject(anticipationConfig)) {
                JMObject<JMNode> anticipationConfigMap = JMM.toObject(anticipationConfig);
                for (String field : anticipationConfigMap.fields()) {
                    List<SymbolAnticipationConfig> tmpList = new ArrayList<>();
                    // The list is registered even when the field is not an array, so that mode
                    // gets an empty config list and no anticipation, rather than falling back to
                    // the default list.
                    this.anticipationConfigMap.put(field, tmpList);
                    if (anticipationConfigMap.isArray(field)) {
                        setupAnticipationConfig(JMM.toArray(anticipationConfigMap.get(field)), tmpList);
                    }
                }
            }
        }
        updateSlotCache();
    }

    /**
     * Parses each entry and allocates that symbol's two flag arrays only the first time the symbol
     * id is seen, so configs for the same symbol id, in any mode, share one pair of arrays.
     */
    protected void setupAnticipationConfig(JMArray<JMNode> configArray, List<SymbolAnticipationConfig> anticipationConfigList){
        for (int i = 0; i < configArray.size(); i++) {
            SymbolAnticipationConfig anticipationConfig = new SymbolAnticipationConfig();
            anticipationConfig.setup((JMObject) configArray.get(i));
            anticipationConfigList.add(anticipationConfig);
            if(!featureIndicator.containsKey(anticipationConfig.getSymbolId())) {
                featureIndicator.put(anticipationConfig.getSymbolId(), new boolean[anticipation.length]);
            }
            if(!anticipations.containsKey(anticipationConfig.getSymbolId())) {
                anticipations.put(anticipationConfig.getSymbolId(), new boolean[anticipation.length]);
            }
        }
    }

    /**
     * Puts each payline slot in the column of the reel it belongs to, so calculate can look up a
     * line's slot by reel; if a payline had two slots on one reel, the later one would overwrite
     * the earlier.
     */
    public void updateSlotCache(){
        List<Payline> paylines = SlotGame.config().getPaylines();
        slotsCache = new Slot[paylines.size()][anticipation.length];
        for(int line = 0; line < paylines.size(); line++){
            for(Slot slot: paylines.get(line).getSlots()){
                slotsCache[line][getReelIndex(slot)] = slot;
            }
        }
    }

    public boolean[] getReelsAnticipation(){
        return anticipation;
    }

    public boolean[] getReelsAnticipation(int symbolId) {
        return anticipations.get(symbolId);
    }

    public Map<Integer, boolean[]> getAnticipations() {
        return anticipations;
    }

    public boolean isReelHasAnticipation(int reelIndex){
        return anticipation[reelIndex];
    }

    public boolean isReelHasAnticipation(int reelIndex, int symbolId){
        // A symbol with no configured entry yields false instead of failing.
        boolean[] anticipation = anticipations.get(symbolId);
        return anticipation != null && anticipation[reelIndex];
    }

    public boolean isAvailable(){
        for(boolean anticip: getReelsAnticipation())
            if(anticip)
                return true;

        return false;
    }


    public boolean isFeaturePossible(int symbolId, int reelIndex){
        boolean[] positions = featureIndicator.get(symbolId);
        return  positions == null || positions[reelIndex];
    }
    
    /**
     * With original-symbol checking on, a slot counts if either its displayed symbol or its
     * original symbol can still reach the feature on that reel.
     */
    public boolean isFeaturePossible(Slot slot){
        int reelIndex = getReelIndex(slot);
        IDisplay display = SlotGame.engine().getDisplay();
        return  isFeaturePossible(display.getSymbolPayoutId(slot), reelIndex) || 
                SlotGame.config().isCheckOriginalSymbols() && 
                display.hasOriginalSymbol(slot) && isFeaturePossible(display.getOriginalSymbolPayoutId(slot), reelIndex);
    }

    /**
     * Takes the first feature bound to this symbol and asks the game state whether it can trigger
     * now; a symbol tied to no feature is treated as available.
     */
    protected boolean isFeatureAvailable(int symbolId){
        Feature feature = null;
        for (Feature f : SlotGame.config().getFeatures().values())
            if (f.getSymbol() != null && f.getSymbol() == symbolId) {
                feature = f;
                break;
            }
        if(feature != null) {
            return SlotGame.state().isCanTrigger(feature.getName());
        }
        return true;
    }
    
    protected boolean isEnabled(){
        // Anticipation flags are withheld only in turbo mode when the turbo config turns them off;
        // featureIndicator is still updated either way.
        return !SlotGame.settings().isTurbo() || SlotGame.config().getTurbo().isAnticipationEnabled();
    }

    public void calculate(IDisplay display, IBet bet){
        Slot[] line;

        // Flags are only set here, never cleared, so results build up until cancelAnticipation
        // runs.
        for(SymbolAnticipationConfig anticipationConfig: getConfig()) {

            if(!isFeatureAvailable(anticipationConfig.getSymbolId()))
                continue;

            boolean[] positions = featureIndicator.get(anticipationConfig.getSymbolId());
            boolean[] anticipationPositions = anticipations.get(anticipationConfig.getSymbolId());

            // Payline evaluation: for each of the bet's active lines, the reels are walked in stop
            // order while matching symbols along the line are counted. Anticipation is set on the
            // reel reached while the count is exactly one short of the win count, before that
            // reel's own symbol is checked. Example with win count 3 and no stop order: matches on
            // reels 0 and 1 give winCount 2, so reel 2 is flagged.
            if (anticipationConfig.isPayline() && SlotGame.config().getMathPattern() == SlotGameConfiguration.MathPattern.PAYLINES) {

                // Only the first bet.getLines() paylines are scanned, using the same index for
                // slotsCache and the payline list.
                for (int i = 0; i < bet.getLines(); i++) {
                    line = slotsCache[i];
                    List<Slot> slots = SlotGame.config().getPaylines().get(i).getSlots();
                    // countLeft counts payline slots not yet visited; markerId is the index, in
                    // the payline's slot list, of a non-matching slot after which later slots are
                    // ignored, and is -1 while there is none.
                    int countLeft = slots.size();
                    int markerId = -1;
                    int winCount = 0;

                    for (int reel = 0; reel < anticipationPositions.length; reel++) {

                        int reelId = getReelIndex(reel);

                        // Reels this payline does not cross neither count as matches nor use up
                        // countLeft.
                        if (line[reelId] == null)
                            continue;

                        int slotIndex = slots.indexOf(line[reelId]);
                        if(markerId > -1 && slotIndex > markerId)
                            continue;
                        countLeft--;

                        if (isEnabled() && winCount == anticipationConfig.getWinCount() - 1) {
                            if (this.reelsStopOrder != null) {
                                // With a custom stop order, anticipation is shown only when every
                                // other payline slot before this one (up to markerId) lies on a
                                // reel that stops no later than this reel. The loop leaves j at
                                // the first slot that fails this test, and slotIndex <= j confirms
                                // that no such slot comes before this one.
                                int pos = markerId > -1 ? markerId : slots.size();

                                int j;
                                for(j = 0; j < pos; ++j) {
                                    if(j != slotIndex) {
                                        int curReelId = getReelIndex(slots.get(j));
                                        if(!isReelStopped(curReelId, reelId)) {
                                            break;
                                        }
                                    }
                                }
                                if(slotIndex <= j) {
                                    anticipationPositions[reelId] = true;
                                }
                            } else {
                                anticipationPositions[reelId] = true;
                            }
                        }


                        // A match brings the count closer, and the reel is marked feature-possible
                        // only while the matches still needed fit in the slots left to visit.
                        // Example: win count 3 on a 5-slot line with a match on the first reel
                        // gives countLeft 4 and needed 2, so the reel is marked.
                        if (display.isSymbolPayoutIdMatches(line[reelId], anticipationConfig.getSymbolId(), SlotGame.config().isCheckOriginalSymbols())) {
                            winCount++;
                            int neededSymbolsInFeatureArea = anticipationConfig.getWinCount() - winCount;
                            if (neededSymbolsInFeatureArea <= countLeft)
                                positions[reelId] = true;
                            else
                                continue;

                        } else if (this.reelsStopOrder != null) {
                            // A mismatch under a custom stop order: if it falls among the first
                            // win-count slots, the line cannot win and scanning stops. Otherwise
                            // the line is recounted from only the slots before the mismatch, where
                            // slots on reels already stopped add to winCount and the rest add to
                            // countLeft, and markerId records where the line was cut.
                            if (markerId == -1 || slotIndex < markerId) {
                                if(slotIndex < anticipationConfig.getWinCount()) {
                                    break;
                                } else {
                                    winCount = 0;
                                    countLeft = 0;
                                    for(int j = 0; j < slotIndex; ++j) {
                                        Slot slot = slots.get(j);
                                        int curReelId = getReelIndex(slot);
                                        if(!isReelStopped(curReelId, reelId)) {
                                            countLeft++;
                                        } else if(display.isSymbolPayoutIdMatches(slot, anticipationConfig.getSymbolId(), SlotGame.config().isCheckOriginalSymbols())) {
                                            winCount++;
                                        }
                                    }
                                    markerId = slotIndex;
                                }
                            }
                        } else {
                            // Without a stop order the reels stop left to right, so the first
                            // mismatch ends the line's run.
                            break;
                        }
                    }

                }
            } else {
                // Reel-based evaluation over the config's reels, counting up to getSymbolsOnReel
                // symbols per reel toward the win count.
                int countLeft = anticipationConfig.getReels().size();
                int winCount = 0;

                for (int i = 0; i < anticipationPositions.length; i++) {

                    int curReelIndex = getReelIndex(i);

                    // Reels outside the config cannot affect this symbol, so they stay
                    // feature-possible and do not use up countLeft.
                    if(!anticipationConfig.getReels().contains(curReelIndex)){
                        positions[curReelIndex] = true;

                        continue;
                    }

                    countLeft--;

                    // Anticipation starts once the symbols already landed plus one more full reel
                    // could reach the win count: exactly equal when stopOnTrigger is set, at least
                    // equal otherwise. Example: win count 3, one symbol per reel, reels {0,2,4};
                    // symbols on reels 0 and 2 make winCount 2, so reel 4 is flagged.
                    int neededSymbolsOnReel = anticipationConfig.getWinCount() - anticipationConfig.getSymbolsOnReel();
                    //anticipation
                    if(isEnabled() && (anticipationConfig.isStopOnTrigger() ? winCount == neededSymbolsOnReel : winCount >= neededSymbolsOnReel))
                        anticipationPositions[curReelIndex] = true;


                    for (Slot slot : getReelSlots(curReelIndex))             //anticipation config is configured for seq reels
                        if (display.isSymbolPayoutIdMatches(slot, anticipationConfig.getSymbolId(), SlotGame.config().isCheckOriginalSymbols()))
                            winCount++;

                    // The feature stays possible while the symbols still needed fit on the
                    // remaining configured reels; otherwise scanning stops and the later reels
                    // keep their false flags.
                    int neededSymbolsInFeatureArea = anticipationConfig.getWinCount() - winCount;
                    if (neededSymbolsInFeatureArea <= countLeft * anticipationConfig.getSymbolsOnReel())
                        positions[curReelIndex] = true;
                    else
                        break;
                }
            }
        }

        mergeAnticipations();
    }

    /**
     * Variant driven by per-reel lists of symbol ids instead of payline geometry. The count starts
     * from every display slot already showing the symbol, and only reel-based configs are
     * evaluated, so payline configs set nothing here. Each reel adds at most one to the count,
     * when its list contains the symbol.
     */
    public void calculate(IDisplay display, List<List<Integer>> reels){
        for(SymbolAnticipationConfig anticipationConfig: getConfig()) {

            if(!isFeatureAvailable(anticipationConfig.getSymbolId()))
                continue;

            boolean[] positions = featureIndicator.get(anticipationConfig.getSymbolId());
            boolean[] anticipationPositions = anticipations.get(anticipationConfig.getSymbolId());

            int winCount = display.getSlotsOf(anticipationConfig.getSymbolId(), SlotGame.config().isCheckOriginalSymbols()).size();
            int countLeft = 0;

            // Configured reels with an empty list are left out of countLeft, and the loop below
            // treats them like unconfigured reels.
            for (int i = 0; i < reels.size(); i++) {
                if(!reels.get(i).isEmpty() && anticipationConfig.getReels().contains(i))
                    countLeft++;
            }

            if(!anticipationConfig.isPayline()) {

                for (int i = 0; i < anticipationPositions.length; i++) {

                    int curReelIndex = getReelIndex(i);

                    if(reels.get(curReelIndex).isEmpty() || !anticipationConfig.getReels().contains(curReelIndex)){
                        positions[curReelIndex] = true;
                        continue;
                    }

                    countLeft--;

                    int neededSymbolsOnReel = anticipationConfig.getWinCount() - anticipationConfig.getSymbolsOnReel();
                    //anticipation
                    if(isEnabled() && (anticipationConfig.isStopOnTrigger() ? winCount == neededSymbolsOnReel : winCount >= neededSymbolsOnReel))
                        anticipationPositions[curReelIndex] = true;


                    if(reels.get(curReelIndex).contains(anticipationConfig.getSymbolId()))             //anticipation config is configured for seq reels
                        winCount++;

                    int neededSymbolsInFeatureArea = anticipationConfig.getWinCount() - winCount;
                    if (neededSymbolsInFeatureArea <= countLeft * anticipationConfig.getSymbolsOnReel())
                        positions[curReelIndex] = true;
                    else
                        break;
                }
            }
        }

        mergeAnticipations();
    }

    /**
     * ORs every symbol's flags into the combined array without clearing it first, so a reel
     * anticipated for any symbol stays flagged until cancelAnticipation.
     */
    protected void mergeAnticipations(){
        for(boolean[] arr: anticipations.values()) {
            for (int i = 0; i < arr.length; i++)
                anticipation[i] |= arr[i];
        }
    }

    // default
    @Override
    public boolean isAnticipationStarted(int reelSeqIndex) {
        // An empty list means no reel is skipped when finding the next one, whereas a null list
        // would fall back to lockedReels.
        return isAnticipationStarted(anticipation, reelSeqIndex, Collections.<Integer>emptyList());
    }

    // specific for feature
    @Override
    public boolean isAnticipationStarted(int reelSeqIndex, Collection<Integer> activeReels) {
        return isAnticipationStarted(anticipation, reelSeqIndex, activeReels);
    }

    // specific for symbol
    @Override
    public boolean isAnticipationStarted(int reelSeqIndex, Collection<Integer> activeReels, int symbolId) {
        return isAnticipationStarted(anticipations.get(symbolId), reelSeqIndex, activeReels);
    }

    /**
     * True when the given reel is not anticipated but the next reel in stop order (skipping active
     * reels) is, so anticipation begins after this reel. reelSeqIndex is used directly both as the
     * array index and as the reel passed to getNextReelIndex. A null array, meaning a symbol with
     * no config, yields false.
     */
    @Override
    public boolean isAnticipationStarted(boolean[] anticipation, int reelSeqIndex, Collection<Integer> activeReels) {
        if(anticipation != null && !anticipation[reelSeqIndex]){
            int nextReelSeqIndex = getNextReelIndex(reelSeqIndex, activeReels == null ? lockedReels : activeReels);
            return nextReelSeqIndex != -1 && anticipation[nextReelSeqIndex];
        }
        return false;
    }

    // default
    @Override
    public boolean isAnticipationStopped(int reelSeqIndex) {
        return isAnticipationStopped(anticipation, reelSeqIndex, Collections.<Integer>emptyList());
    }

    // specific for feature
    @Override
    public boolean isAnticipationStopped(int reelSeqIndex, Collection<Integer> activeReels) {
        return isAnticipationStopped(anticipation, reelSeqIndex, activeReels);
    }

    // specific for symbol
    @Override
    public boolean isAnticipationStopped(int reelSeqIndex, Collection<Integer> activeReels, int symbolId) {
        return isAnticipationStopped(anticipations.get(symbolId), reelSeqIndex, activeReels);
    }

    /**
     * True when this reel is anticipated and the next reel to stop is either past the last reel
     * (-1) or not anticipated, so this reel ends an anticipation run.
     */
    @Override
    public boolean isAnticipationStopped(boolean[] anticipation, int reelSeqIndex, Collection<Integer> activeReels) {
        if (anticipation != null && anticipation[reelSeqIndex]) {
            int nextReelSeqIndex = getNextReelIndex(reelSeqIndex, activeReels == null ? lockedReels : activeReels);
            return nextReelSeqIndex == -1 || !anticipation[nextReelSeqIndex];
        }
        return false;
    }


    /**
     * Clears the arrays in place, so arrays already returned by getReelsAnticipation and
     * getAnticipations stay in use and show the reset.
     */
    public void cancelAnticipation(){
        Arrays.fill(anticipation, false);
        for(Map.Entry<Integer, boolean[]> entry: featureIndicator.entrySet())
            Arrays.fill(entry.getValue(), false);
        for(Map.Entry<Integer, boolean[]> entry: anticipations.entrySet())
            Arrays.fill(entry.getValue(), false);
    }

    /**
     * Scans the mode stack in its iteration order and returns the config list of the first mode
     * that has an entry by name and is either active or a free spins mode with extra free spins
     * pending. Otherwise it returns the top-level list, which is empty when the config was given
     * only as an object.
     */
    public List<SymbolAnticipationConfig> getConfig(){
        Map<String, List<SymbolAnticipationConfig>> configs = getConfigMap();
        if (!configs.isEmpty()) {
            for(GameMode state : SlotGame.state().getModeStack()) {
                if (state.isActive() || (state instanceof FreeSpinsMode && ((FreeSpinsMode)state).getMoreFreeSpins() > 0)) {
                    if (configs.containsKey(state.getName())) {
                        return configs.get(state.getName());
                    }
                }
            }
        }
        return anticipationConfigList;
    }

    public Map<String, List<SymbolAnticipationConfig>> getConfigMap() {
        return anticipationConfigMap;
    }

    /**
     * Returns the first config for this symbol in the current mode's list, or null if there is
     * none.
     */
    public SymbolAnticipationConfig getConfigById(int symbolId){
        for(SymbolAnticipationConfig anticipationConfig: getConfig())
            if(anticipationConfig.getSymbolId() == symbolId)
                return anticipationConfig;

        return null;
    }

    public void setReelsStopOrder(List<Integer> reelsStopOrder) {
        this.reelsStopOrder = reelsStopOrder;
    }

    public void setLockedReels(List<Integer> lockedReels) {
        this.lockedReels = lockedReels;
    }

    /**
     * Returns Slots by reel indexes
     *
     * @param reelIndex reel index
     * @return Slots Array
     */
    public Slot[] getReelSlots(int reelIndex) {
        // With a reels layout, reelsLayout[x][y] names the reel of slot (x, y), so a reel may
        // gather slots from several columns, collected column by column and then row by row.
        // Without a layout, the reel is column reelIndex, with as many slots as the display's
        // height for it.
        int[][] reelsLayout = SlotGame.config().getReelsLayout();
        if (reelsLayout != null) {
            List<Slot> slotsList = new ArrayList<>();
            for (int i = 0; i < SlotGame.config().getReelsLayout().length; i++) {
                int[] reels = SlotGame.config().getReelsLayout()[i];
                for (int j = 0; j < reels.length; j++) {
                    if (reels[j] == reelIndex) {
                        slotsList.add(new Slot(i, j));
                    }
                }
            }
            return slotsList.toArray(new Slot[slotsList.size()]);
        } else {
            int slotsCount = SlotGame.engine().getDisplay().getHeight(reelIndex);
            Slot[] slots = new Slot[slotsCount];
            for (int i = 0; i < slots.length; i++) {
                slots[i] = new Slot(reelIndex, i);
            }
            return slots;
        }
    }


    /**
     * Returns reel index by slot
     *
     * @param slot slot
     * @return reel index
     */
    public int getReelIndex(Slot slot) {
        int[][] reelsLayout = SlotGame.config().getReelsLayout();
        return reelsLayout != null ? (SlotGame.config().getReelsLayout()[slot.getX()][slot.getY()]) : slot.getX();
    }

    /**
     * Returns reel index by sequential index
     *
     * @param sequentialReelIndex reel sequential number
     * @return reel index
     */
    public int getReelIndex(int sequentialReelIndex) {
        // Any out-of-range sequence index returns -1, which is what ends the walk in
        // getNextReelIndex.
        if (reelsStopOrder != null) {
            return sequentialReelIndex >= 0 && sequentialReelIndex < reelsStopOrder.size() ? reelsStopOrder.get(sequentialReelIndex) : -1;
        } else {
            return sequentialReelIndex >= 0 && sequentialReelIndex < getReelsCount() ? sequentialReelIndex : -1;
        }
    }

    public int getReelSeqIndex(int reelIndex) {
        // indexOf returns -1 for a reel missing from the stop order.
        return reelsStopOrder != null ? reelsStopOrder.indexOf(reelIndex) : reelIndex;
    }

    /**
     * True when reelIndex1 stops no later than reelIndex2, with a reel counting as stopped
     * relative to itself; a reel absent from the stop order gets position -1 and so counts as
     * stopping first.
     */
    public boolean isReelStopped(int reelIndex1, int reelIndex2) {
        return reelsStopOrder != null ? (reelsStopOrder.indexOf(reelIndex1) <= reelsStopOrder.indexOf(reelIndex2)) : reelIndex1 <= reelIndex2;
    }

    /**
     * Runs from a field initializer, so it is called before the constructor body and before any
     * subclass fields are initialized. The count is the largest reel index in the layout plus one,
     * so values 0..4 give 5; without a layout it is the length of the reel symbols matrix, or else
     * the display width.
     */
    protected int initReelsCount() {
        if (SlotGame.config().getReelsLayout() != null) {

            int[][] reelsLayout = SlotGame.config().getReelsLayout();
            int reelsNumber = 0;
            for (int[] reelsLayout1 : reelsLayout) {
                for (int reelIndex : reelsLayout1) {
                    if (reelIndex > reelsNumber) {
                        reelsNumber = reelIndex;
                    }
                }
            }
            return ++reelsNumber;
        } else {
            return SlotGame.config().getReelSymbolsMatrix() != null ? SlotGame.config().getReelSymbolsMatrix().length : SlotGame.config().getDisplayWidth().intValue();
        }
    }

    public int getReelsCount() {
        return reelsCount;
    }

    /**
     * Walks forward in stop order from the given reel, skipping reels in activeReels, and returns
     * the first reel not skipped, or -1 past the end. Example without a stop order: from reel 1
     * with activeReels {2}, reel 2 is skipped and reel 3 is returned.
     */
    public int getNextReelIndex(int reelIndex, Collection<Integer> activeReels) {
        if (activeReels == null)
            activeReels = lockedReels != null ? lockedReels : Collections.<Integer>emptyList();

        int nextReelSeqIndex = getReelSeqIndex(reelIndex);
        int nextReelIndex;
        do {
            nextReelSeqIndex++;
            nextReelIndex = getReelIndex(nextReelSeqIndex);
        } while (nextReelIndex != -1 && activeReels.contains(nextReelIndex));

        return nextReelIndex;
    }

    @Override
    public int getAnticipationSymbolId(int reelSeqIndex) {
        // Returns the first symbol, in configuration order, whose flags mark this reel, or -1 when
        // no symbol does.
        Map<Integer, boolean[]> anticipationMap = getAnticipations();
        for(Map.Entry<Integer, boolean[]> entry : anticipationMap.entrySet()) {
            if (entry.getValue()[reelSeqIndex]) {
                return entry.getKey();
            }
        }
        return -1;
    }

}
