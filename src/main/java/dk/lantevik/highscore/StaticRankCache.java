/*
 * Holds one fixed table per map, keyed by that map's getNameHash() and filled once when the class
 * loads; each map class is instantiated only to obtain its hash.
 */
package dk.lantevik.highscore;

import dk.lantevik.aircontrol.game.aircontrol.CarrierMap;
import dk.lantevik.aircontrol.game.aircontrol.DesertCargoModeMap;
import dk.lantevik.aircontrol.game.aircontrol.DesertMap;
import dk.lantevik.aircontrol.game.aircontrol.GreenFieldsCargoMap;
import dk.lantevik.aircontrol.game.aircontrol.GreenFieldsMap;
import dk.lantevik.aircontrol.game.aircontrol.HdDesertCarrierMap;
import dk.lantevik.aircontrol.game.aircontrol.LakeFrontMap;
import dk.lantevik.aircontrol.game.aircontrol.ZeppelinMap;

import java.util.HashMap;
import java.util.Map;

public class StaticRankCache {

	public static final Map<Integer, String> rankTables;

	static {
		// An anonymous HashMap subclass filled by an instance initializer, needing
		// serialVersionUID because HashMap is Serializable; two maps with the same name hash would
		// collide, and the later put replaces the earlier one.
		rankTables = new HashMap<Integer, String>() {
			private static final long serialVersionUID = 1L;

			{
				// Every table has the same shape: 21 comma-separated integers whose even positions
				// 0, 25, 50, 60, 70, 80, 90, 95, 98, 99 are shared by all maps, while the odd
				// positions rise per map and end in 100000000.
				put(

						new HdDesertCarrierMap().getNameHash(),
						"0,0,50,25,100,50,114,60,130,70,151,80,190,90,227,95,286,98,348,99,100000000");

				put(
						new GreenFieldsMap().getNameHash(),
						"0,0,63,25,102,50,120,60,144,70,179,80,245,90,324,95,469,98,608,99,100000000");

				put(
						new CarrierMap().getNameHash(),
						"0,0,44,25,84,50,100,60,117,70,140,80,180,90,223,95,290,98,355,99,100000000");

				put(
						new ZeppelinMap().getNameHash(),
						"0,0,26,25,57,50,75,60,94,70,126,80,187,90,261,95,391,98,501,99,100000000");

				put(
						new DesertCargoModeMap().getNameHash(),
						"0,0,6,25,14,50,19,60,27,70,41,80,78,90,163,95,321,98,408,99,100000000");

				put(
						new DesertMap().getNameHash(),
						"0,0,52,25,102,50,128,60,159,70,198,80,261,90,341,95,469,98,574,99,100000000");

				put(
						new GreenFieldsCargoMap().getNameHash(),
						"0,0,7,25,16,50,21,60,29,70,41,80,78,90,164,95,308,98,379,99,100000000");

				// LakeFrontMap uses the same string as GreenFieldsMap.
				put(
						new LakeFrontMap().getNameHash(),
						"0,0,63,25,102,50,120,60,144,70,179,80,245,90,324,95,469,98,608,99,100000000");

			}
		};
	}
}
