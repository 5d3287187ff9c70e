package app.core;

import java.util.ArrayList;

import core.CargoGroup;

/**
 * The round's rules for landings and crashes: an aircraft that rolls out on a runway or helipad
 * scores one point and leaves when the map's interval has passed; two aircraft whose hit boxes
 * meet crash, and the crash ends the round.
 */
public class EventHandler implements CollisionHandler {
    public final GameSession session;
    public final SpawnContext context;
    public final int baseInterval;

    public EventHandler(GameSession session, SpawnContext context, int baseInterval) {
        this.session = session;
        this.context = context;
        this.baseInterval = baseInterval;
    }

    /** The aircraft touches down on a target that takes it: it can no longer crash. */
    public void onHit(WaveEntry entry, Target target, int lives, int score) {
        entry.collisionPending = false;
        if (target.effects != null) {
            // The flash colour is the map's palette entry at the aircraft's colour index.
            target.effects.play(session.map.getColors()[entry.color]);
        }
    }

    /**
     * The aircraft has rolled out: one point. It stays for the map's interval, rolling on along the
     * runway's exit and one of its branches, or standing on its helipad, and then leaves.
     */
    public void onSpawn(final WaveEntry entry, Target target) {
        // -1 means the aircraft has not scored yet. Any other value means it already got its
        // point.
        if (entry.expiryTime != -1) {
            return; // the end of its branch, where it waits
        }
        session.addPoint();
        entry.lifetime = baseInterval;
        // Expiry is in game-clock time. For example, time 5000 and interval 3000 give an expiry of
        // 8000.
        entry.expiryTime = context.time + entry.lifetime;
        // Only runways have branches. A helipad gets null, so its aircraft stays put.
        final ArrayList<Vector2D[]> branches = target instanceof FlightPath ? ((FlightPath) target).branches : null;
        // The controller stops at its path's end after this call; it moves on once the step is over.
        context.events.post(new GameEvent() {
            @Override
            public void dispatch() {
                entry.behaviour.stopped = false;
                // The branch is picked when the event runs. An empty branch list leaves the
                // aircraft at its path's end.
                if (branches != null && !branches.isEmpty()) {
                    entry.behaviour.addPoints(branches.get(GameRandom.random.nextInt(branches.size())));
                }
            }
        });
        // The cargo group takes a new random colour among the unlocked ones.
        if (target.bounds instanceof CargoGroup) {
            ((CargoGroup) target.bounds).color = GameRandom.random.nextInt(session.waveSpawner.unlockedColors);
        }
        if (target instanceof Spawner) {
            ((Spawner) target).arrows.reset();
        }
        context.events.post(ResetEvent.obtain());
    }

    @Override
    public void onCollision(WaveEntry a, WaveEntry b, SpawnContext context) {
        // A round with no lives left ignores further crashes.
        if (session.lives.get() <= 0) {
            return;
        }
        a.setStopped(true);
        b.setStopped(true);
        // One event per aircraft, posted in order a then b.
        context.events.post(EntityEvent.obtain(a));
        context.events.post(EntityEvent.obtain(b));
        session.scheduleEnd();
    }
}
