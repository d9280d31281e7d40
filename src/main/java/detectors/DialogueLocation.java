/*
 * Rectangular trigger that starts a dialogue the first time the player moves into it while
 * enabled, then fires an optional registered event. CollisionHandler.tryMovingThrough passes each
 * moving entity in through objectOver. The started flag makes the trigger one-shot, and enable or
 * disable from the Enabled interface gate it before that point.
 */
package detectors;

import entities.Enabled;
import entities.EventLauncher;
import entities.Player;

import org.newdawn.slick.geom.Rectangle;
import org.newdawn.slick.geom.Shape;

import states.GameState;

public class DialogueLocation extends Rectangle implements Detector, Enabled {

    private String source;
    private int num;
    private GameState gameState;
    private boolean started;
    private EventLauncher event;
    private int identifier;
    private boolean enabled;
    
    /**
     * Leaves enabled at its default false and identifier at 0, so this location does nothing until
     * enable() is called.
     */
    public DialogueLocation(int x, int y, int width, int height, String source,
            int num, GameState gameState) {
        super(x, y, width, height);
        this.source=source;
        this.num=num;
        this.gameState=gameState;
        this.started=false;
    }

    public DialogueLocation(boolean enabled, int identifier, int x, int y, int width, int height, String source,
            int num, GameState gameState) {
        super(x, y, width, height);
        this.source=source;
        this.num=num;
        this.gameState=gameState;
        this.started=false;
        this.identifier = identifier;
        this.enabled = enabled;
    }
    
    @Override
    public void objectOver(Object obj) {
        // Non-player entities are ignored. Once started is set, later overlaps do nothing, even
        // after a disable and enable, since nothing resets it.
        if (enabled && obj instanceof Player && !started) {
            gameState.initDialogue(source, num);
            started=true;
            if (event != null) {
                event.launchEvent();
            }
        }
    }

    @Override
    public Shape getArea() {
        return this;
    }
    
    
        /**
         * Replaces any earlier event; launchEvent runs only after the dialogue has been started.
         */
        public void registerEvent (EventLauncher event) {
            this.event = event;
        }

    @Override
    public int getIdentifier() {
        return identifier;
    }
    
    public void setIdentifier(int identifier) {
        this.identifier = identifier;
    }
    
    @Override
    public boolean isEnabled() {
        return this.enabled;
    }
    
    @Override
    public void enable() {
        this.enabled = true;
    }
    
    @Override
    public void disable() {
        this.enabled = false;
    }
    
}
