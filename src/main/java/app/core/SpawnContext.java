package app.core;

import java.util.ArrayList;
import java.util.Arrays;

import core.CargoGroup;
import dk.lantevik.aircontrol.game.aircontrol.AirControlMap;

/**
 * The round's world: the aircraft in the air, the runways and helipads of the map, and the world
 * time in ms.
 */
public class SpawnContext {
    public final GameScene scene;
    public final EventQueue events;
    public final float width;
    public final float height;
    public final AirControlMap map;
    public double time;
    public WaveEntry[] entries = new WaveEntry[16];
    public int entryCount;
    public final ArrayList<WaveEntry> freeEntries = new ArrayList<WaveEntry>();
    public final FlightPath[] flightPaths;
    public final int flightPathCount;
    public final Spawner[] spawners;
    public final int spawnerCount;
    /** Near misses are judged on the aircraft's drawn paths, not only on their distance. */
    public boolean checkPaths = true;
    public final ObjectPool pathPool = new ObjectPool();

    public SpawnContext(GameScene scene, EventQueue events, float width, float height, AirControlMap map) {
        this.scene = scene;
        this.events = events;
        this.width = width;
        this.height = height;
        this.map = map;
        flightPaths = map.getFlightPaths();
        flightPathCount = flightPaths.length;
        spawners = map.getSpawners();
        spawnerCount = spawners.length;
        // Cargo runways start on the first colours, one each.
        for (int i = 0; i < flightPathCount; i++) {
            // The colour is the path's index among all flight paths, so cargo runways get distinct
            // colours, with gaps where other paths sit between them.
            if (flightPaths[i].bounds instanceof CargoGroup) {
                ((CargoGroup) flightPaths[i].bounds).color = i;
            }
        }
    }

    /** A new aircraft of the given type, in the air from now on. */
    public WaveEntry createEntry(AircraftType type) {
        // Entries that left the air are reused, so initialize must reset every field left from the
        // previous aircraft.
        WaveEntry entry = freeEntries.isEmpty() ? new WaveEntry() : freeEntries.remove(freeEntries.size() - 1);
        entry.initialize(scene, type);
        if (entryCount == entries.length) {
            // Capacity doubles when full, so 16 becomes 32, then 64.
            entries = Arrays.copyOf(entries, entryCount * 2);
        }
        entries[entryCount++] = entry;
        return entry;
    }

    /** Moves the world on to the given time, drops the aircraft that are gone and handles the posted events. */
    public void advance(double now) {
        // The world time elapsed in ms since the last call, narrowed to float.
        float delta = (float) (now - time);
        time = now;
        // Every aircraft moves before any is removed, so an entry marked during this pass stays in
        // the array until the compaction below.
        for (int i = 0; i < entryCount; i++) {
            if (!entries[i].toBeRemoved) {
                entries[i].step(delta);
            }
        }
        int kept = 0;
        // Compaction keeps the surviving aircraft in their order and hands the removed ones to the
        // free list.
        for (int i = 0; i < entryCount; i++) {
            if (entries[i].toBeRemoved) {
                freeEntries.add(entries[i]);
            } else {
                entries[kept++] = entries[i];
            }
        }
        // Clearing the tail drops the references left beyond the new entryCount.
        Arrays.fill(entries, kept, entryCount, null);
        entryCount = kept;
        // Events are handled after the compaction, so their handlers run against the updated list.
        events.flush(scene);
    }

    /**
     * Width of the top-right corner that aircraft bounce off, besides the screen edges: the round's
     * banner there (layout 1, top right), none while no banner shows.
     */
    public float cornerWidth() {
        return GameScreenManager.get().getAdSize().getWidth();
    }

    public float cornerHeight() {
        return GameScreenManager.get().getAdSize().getHeight();
    }

    public void release() {
        for (int i = 0; i < entryCount; i++) {
            entries[i].releaseResources();
            entries[i] = null;
        }
        entryCount = 0;
        freeEntries.clear();
    }
}
