/*
 * Reply to the color/suit gamble, holding a DoubleColorSuitInfo payload under the casino
 * color-suit response id. The no-argument constructor passes only the id.
 */
package com.bralevo.casino.gateway.game.messages.gamble;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.gamble.DoubleColorSuitInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Response for color suit gamble
 */
public class DoubleColorSuitResponse extends DataResponseMessage<DoubleColorSuitInfo> {

   /**
    * Tied to this class's serialized form; changing it breaks the reading of older serialized
    * instances.
    */
   private static final long serialVersionUID = 6686927568231921340L;
   
   public static final int ID = MessagesEnumCasino.CasinoDoubleColorSuitResponse.getId();

   public DoubleColorSuitResponse() {
       super(ID);
   }

   public DoubleColorSuitResponse(DoubleColorSuitInfo result) {
       super(ID, result);
   }
}
