/*
 * Schedules aircraft spawns in waves for a map. update advances the shared SpawnContext clock and,
 * once nextSpawnTime has passed, spawns either a pending bonus aircraft or a weighted random one.
 * After currentWaveSize random spawns it moves to the next wave, taking size, interval and delay
 * from the map arrays. Past the end of those arrays it reuses the last size and steps the interval
 * and delay down. On cargo maps it also widens the random color range as waves advance.
 */
package app.core;

import dk.lantevik.aircontrol.game.aircontrol.AirControlMap;
import dk.lantevik.aircontrol.game.aircontrol.ZeppelinMap;
import dk.lantevik.highscore.HighscorePreferenceManager;

public class WaveSpawner {
	
	public final AircraftType[] planes;
	public final int[]       	 waveSizes;
	public final int[]			 delays;
	public final int[]       	 intervals;
	public final int		 	 intervalStep;
	public final int			 delayStep;
	public final int[]		 	 colors;
	public double               nextSpawnTime;
	public int               	 waveIndex;
	public int               	 spawnsInWave;
	public int			 		 unlockedColors;	// only for cargomap
	
	public int               	 spawnCount;
	
	public int currentWaveSize;
	public int currentInterval;
	public int currentDelay;
	
	public final int[] cargoSlots;

	public boolean lowScoreBonus;
	public boolean bonusPending;
	public boolean waiting;
	public final AirControlMap map;
	public      int    nextSpecialWave;
	public      AircraftType  specialPlane;
	public final float  overshoot;
	public WaveScheduler scheduler;
	

	public WaveSpawner(AirControlMap map, float w, float h) {
		this.map       = map;

		nextSpawnTime = 0;
		waveIndex     = 0;
		spawnsInWave  = 0;
		unlockedColors= 2;
		spawnCount    = 0;
		lowScoreBonus = false;
		specialPlane  = null;
		scheduler	  = new WaveScheduler();
		
		planes        = map.getPlanes();
		waveSizes     = map.getPlaneTypes();
		delays        = map.getSpawnDelays();
		intervals     = map.getTimeLimits();
		intervalStep  = map.getSpawnInterval();
		delayStep	  = map.getDuration();
		colors		  = map.getColors(); 
		overshoot     = h/8;
		
		currentWaveSize = waveSizes[0];
		currentInterval = intervals[0];
		currentDelay    = delays[0];
		
		cargoSlots = map.getCargoSlots();
		
		// Players whose best score on this map is below the threshold (50 on cargo maps, 100
		// otherwise) can be made to wait between waves.
		int bonusHighScore = (map.getGameType()==AirControlMap.GameType.CargoMap) ? 50 : 100;
		
		if (HighscorePreferenceManager.getAllTimeGreatestScore(map.getNameHash())<bonusHighScore) {
			lowScoreBonus = true;
		}

		if (null != map.getSpecialPlane()) {
			specialPlane	= map.getSpecialPlane();
			nextSpecialWave = specialPlane.getRepeatCount();
		} else {
			// -1 never equals waveIndex, which starts at 0 and only grows, so no bonus aircraft is
			// ever scheduled.
			nextSpecialWave = -1;
		}
	}
	
	/**
	 * With spawnCount 10, points 7 and waveIndex 1, the check is 3 <= 3, so the wait ends.
	 */
	public final boolean isWaveDue(int points, int waveIndex) {
		// true while spawnCount is at most waveIndex+2 ahead of points
		return (spawnCount-points) <= (waveIndex+2);
	}

	public void spawnRandomWave(SpawnContext context) {
		
		// Weighted pick among aircraft whose getRepeatCount() is at most waveIndex. With eligible
		// frequencies 1 and 3, a needle of 2.5 passes the first (running total 1) and picks the
		// second (total 4). If none is eligible the total is 0, nothing is picked, and the
		// exception below is thrown.
		float totalChance = 0;
		for( AircraftType ac : planes) {
			if (ac.getRepeatCount() <= waveIndex) {
				totalChance += ac.getFrequency();
			}
		}
		
		float needle = GameRandom.random.nextFloat() * totalChance;
		float chanceCount = 0;
		
		AircraftType spawnAc=null;
		for( AircraftType ac : planes) {
			if (ac.getRepeatCount() <= waveIndex) {
				chanceCount += ac.getFrequency();
				if (needle < chanceCount) {
					spawnAc = ac;
					break;
				}
			}
		}
		
		if (null==spawnAc) {
			throw new IllegalStateException("Aircraft type not found, check that firstWaveToSpawn is set to zero for some air crafts");
		}

		spawnWave(context, spawnAc);
	}
	
	public final void spawnWave(SpawnContext context, AircraftType airCraft) {
		WaveEntry	
		waveEntry	= scheduler.placeSpawnPoint(airCraft, context, overshoot, 0.083333336f);
		if ( map.getGameType()  == AirControlMap.GameType.CargoMap) {
			// Cargo spawns get a random color from 0 to unlockedColors-1.
			waveEntry.color = GameRandom.random.nextInt(this.unlockedColors);
		}
	}
	
	public final void spawnBonusWave(SpawnContext context) {
		if (specialPlane instanceof ZeppelinMap.ZeppelinFlyer) {
			SoundManager.play(SoundManager.zeppelinSound);
		} else {
			SoundManager.play(SoundManager.specialSound);
		}
		spawnWave(context, specialPlane);
	}
	
	public void update(SpawnContext context, float seconds, int points, boolean difficultyBonusOk) {
		context.advance(seconds);
		
		// A wait ends when the difficulty bonus is off or when spawning is no longer too far ahead
		// of points.
		if (waiting && (!difficultyBonusOk || isWaveDue(points, waveIndex))) {
			waiting = false;
		}
		if (!waiting && nextSpawnTime < context.time) {
		
			boolean lastOfWave = false;

			if (bonusPending) {
				spawnBonusWave(context);
				bonusPending=false;
				// A bonus spawn doubles the gap and does not count toward spawnsInWave, so the
				// wave still gets its full number of random spawns.
				nextSpawnTime = context.time + currentInterval*2;
			} else {
				spawnRandomWave(context);
				nextSpawnTime = context.time + currentInterval;
				++spawnsInWave;
			}
			++spawnCount;
			
			if (spawnsInWave == currentWaveSize) {
				// time to move on to next wave
				++waveIndex;
				waiting = lowScoreBonus && difficultyBonusOk;
				// The delay added here belongs to the wave just finished; currentDelay is replaced
				// for the next wave only further down.
				nextSpawnTime += currentDelay;
				spawnsInWave = 0;
				currentWaveSize = (waveIndex < waveSizes.length) ? waveSizes[waveIndex] : waveSizes[waveSizes.length-1];
				// Past the array end the interval shrinks by intervalStep but never below 1; with
				// 3 and a step of 1 it becomes 2, then 1, then stays at 1.
				currentInterval = (waveIndex < intervals.length) ? intervals[waveIndex] : Math.max(1, currentInterval - intervalStep);
				
				// Checked after the increment, so the bonus aircraft is the first spawn of wave
				// nextSpecialWave.
				if (nextSpecialWave==waveIndex) {
					bonusPending = true;
					nextSpecialWave += specialPlane.randomFrequency(waveIndex);
				}
				
				currentDelay = (waveIndex < delays.length)    ? delays[waveIndex] : Math.max(0, currentDelay - delayStep);
				
				lastOfWave = true;
			}
			
			if ( map.getGameType()  == AirControlMap.GameType.CargoMap && lastOfWave ) {
				// delayed unlocking of spawn colors
				while( unlockedColors < colors.length && waveIndex >= cargoSlots[unlockedColors-2]  ) {
					++unlockedColors;
				}
			}
			
		}
	}
}
