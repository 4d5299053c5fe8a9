/*
 * Builds arrays of pocket numbers for roulette bet groups. Colors, rows and the racetrack groups
 * are read straight from the table config. Parity, dozens and halves are computed as runs of
 * consecutive numbers starting at 1, based on the cell count of the pockets matrix. That count is
 * taken once, in the constructor, so later changes to the matrix are not reflected.
 */
package com.bralevo.ngm.games.common4.table.roulette.model;

import com.bralevo.ngm.games.common4.table.roulette.model.common.PocketColor;
import com.bralevo.ngm.games.common4.table.roulette.model.config.table.TableConfig;

public class CheatValuesProvider {

    protected final TableConfig tableConfig;
    protected final int nonZeroCellsNumber;

    public CheatValuesProvider(TableConfig tableConfig) {
        this.tableConfig = tableConfig;
        int[][] pocketsMatrix = tableConfig.getPocketsMatrix();
        // Rows times the length of row 0, for example 3 rows of 12 gives 36; an empty matrix
        // throws here because row 0 is read.
        this.nonZeroCellsNumber = pocketsMatrix.length * pocketsMatrix[0].length;
    }

    public int[] getZeros() {
        return tableConfig.getColorPocketsMap().get(PocketColor.GREEN);
    }

    public int[] getRed() {
        return tableConfig.getColorPocketsMap().get(PocketColor.RED);
    }

    public int[] getBlack() {
        return tableConfig.getColorPocketsMap().get(PocketColor.BLACK);
    }

    public int[] getEven() {
        // With 36 cells this gives 18 values: 2, 4, up to 36.
        int number = nonZeroCellsNumber / 2;
        final int[] result = new int[number];
        for(int i = 0; i < number; i++) {
            result[i] = (i+1) * 2;
        }
        return result;
    }

    public int[] getOdd() {
        // With 36 cells this gives 18 values: 1, 3, up to 35.
        int number = nonZeroCellsNumber / 2;
        final int[] result = new int[number];
        for(int i = 0; i < number; i++) {
            result[i] = 2 * i + 1;
        }
        return result;
    }

    /**
     * index must be a valid row index of the pockets matrix, otherwise an
     * ArrayIndexOutOfBoundsException is thrown.
     */
    public int[] getRow(int index) {
        return tableConfig.getPocketsMatrix()[index];
    }

    public int[] getFirst12() {
        // Dozens split the count into thirds: 36 gives 1-12 here, 13-24 and 25-36 below; a count
        // not divisible by 3 leaves the top numbers out of every dozen.
        return getSequence(1, nonZeroCellsNumber / 3);
    }

    public int[] getSecond12() {
        int oneThird = nonZeroCellsNumber / 3;
        return getSequence(oneThird + 1, 2 * oneThird);
    }

    public int[] getThird12() {
        int oneThird = nonZeroCellsNumber / 3;
        return getSequence(2 * oneThird + 1, 3 * oneThird);
    }

    public int[] getFirstHalf() {
        // With 36 cells the halves are 1-18 and 19-36.
        return getSequence(1, nonZeroCellsNumber / 2);
    }

    public int[] getSecondHalf() {
        return getSequence(nonZeroCellsNumber / 2 + 1, nonZeroCellsNumber);
    }

    /**
     * Inclusive on both ends, so (1, 12) yields 12 values; endValue equal to startValue - 1 yields
     * an empty array, and anything lower gives a negative size and throws.
     */
    protected int[] getSequence(int startValue, int endValue) {
        final int[] result = new int[endValue - startValue + 1];
        for(int i = startValue; i <= endValue; i++) {
            result[i - startValue] = i;
        }
        return result;
    }

    public int[] getTier() {
        return tableConfig.getTierPockets();
    }

    public int[] getOrphelins() {
        return tableConfig.getOrphelinsPockets();
    }

    public int[] getVoisinsDuZero() {
        return tableConfig.getVoisinsDuZeroPockets();
    }

}
