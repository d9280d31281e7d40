package entities;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import states.GameState;

/**
 * Boss del juego, que principalmente es un enemigo corriente con la posibilidad
 * de lanzar eventos si es necesario (dar inicio un final del mismo).
 *
 */
public class Boss extends NPC {

    private String name;
    private AIHandlerBasic aiHandler;
    private EventLauncher event2;
    private EventLauncher event1;
    
    /**
     * En este caso se decide si el boss sera un arquero o no
     * @param bow
     * @param gameState
     * @param pathFinder
     * @param health
     * @param power
     * @param speed
     * @param collisionHandler
     * @param x
     * @param y
     * @param width
     * @param height
     * @param name
     * @param move
     * @param attack
     * @param event1
     * @param event2
     * @throws SlickException 
     */
    public Boss(boolean bow, GameState gameState,
            PathFinder pathFinder, int health,
            int power, float speed,
            CollisionHandler collisionHandler, float x, float y, float width, float height,
            String name, Image move, Image attack,
            EventLauncher event1, EventLauncher event2)
            throws SlickException {
        super(gameState, health, power, speed, collisionHandler,
                new Image("res/characters/Abajo2.png"), x, y, width, height);
        // A bow boss uses the archer ranges. Any other boss must be within 1 tile to attack.
        if (bow) {
            aiHandler = new AIHandlerBasic(pathFinder, gameState.getPlayer(), Archer.SEARCH_DISTANCE, Archer.ARCHER_SHOOT_DISTANCE);
        } else {
            aiHandler = new AIHandlerBasic(pathFinder, gameState.getPlayer(), Archer.SEARCH_DISTANCE, 1);
        }
        this.name = name;
        this.event1 = event1;
        this.event2=event2;
        initAnimations(move);
        initAttackAnimations(attack);
        initHitBox(new Rectangle(x + 40, y + 48, 16, 16));
        // Si existe el lanzador, provocamos el evento (Importante: Cambiar
        // a cuando se produzca un hecho de interacción)
        if (event1!=null) {
            // event1 fires as soon as the boss is constructed.
            this.event1.launchEvent();
        }
    }

    @Override
    public void update(GameContainer gc, long delta) {
        if (!super.isDead()) {
            // As with Archer, the inherited update runs only while searching or attacking.
            this.getAiHandler().aiHandler(this, delta);
            if (this.getAiHandler().state == AIHandlerBasic.SEARCHING
                    || super.isAttack()) {
                super.update(gc, delta);
            }
        }

    }
    @Override
    public void receiveDamage(int damage) {
        // Once health reaches 0, further hits are ignored, so event2 cannot fire again.
        if (super.getHealth()>0) {
            super.receiveDamage(damage);
            //    Si existe el lanzador, provocamos el evento (Importante: 
            // Cambiar a cuando se produzca un hecho de interacción)
            if (super.getHealth()==0 && event2!=null) {
            // event2 fires only when a hit leaves health at exactly 0.
            this.event2.launchEvent();
            
        }
        }
        
    }
    
    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public AIHandlerBasic getAiHandler() {
        return aiHandler;
    }

    @Override
    public void setAiHandler(AIHandlerBasic aiHandler) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
