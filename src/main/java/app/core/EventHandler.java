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

    /**
     * The aircraft touches down on a target that takes it: it can no longer crash. On a runway with
     * taxi branches its path goes on along one of them.
     */
    public void onHit(WaveEntry entry, Target target, int lives, int score) {
        entry.collisionPending = false;
        if (target instanceof FlightPath && !((FlightPath) target).branches.isEmpty()) {
            ArrayList<Vector2D[]> branches = ((FlightPath) target).branches;
            entry.behaviour.addPoints(branches.get(GameRandom.random.nextInt(branches.size())));
        }
        if (target.effects != null) {
            target.effects.play(session.map.getColors()[entry.color]);
        }
    }

    /** The aircraft has rolled out: one point, and it leaves when the map's interval has passed. */
    public void onSpawn(WaveEntry entry, Target target) {
        session.clearScore();
        entry.lifetime = baseInterval;
        entry.expiryTime = context.time + entry.lifetime;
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
        if (session.lives.get() <= 0) {
            return;
        }
        a.setStopped(true);
        b.setStopped(true);
        context.events.post(EntityEvent.obtain(a));
        context.events.post(EntityEvent.obtain(b));
        session.scheduleEnd();
    }
}
