package entities;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import states.GameState;

/**
 * Implementación de un arquero, igual que los demás sólo podrá hacer en función
 * de su clase.
 *
 */
public class Archer extends NPC {

    // distancia máxima donde el arquero ataque con el arco
    public static final float ARCHER_SHOOT_DISTANCE = 6.0f;
    // distancia máxima de detección del jugador
    public static final float SEARCH_DISTANCE = 14.0f;
    private String name;
    private AIHandlerBasic aiHandler;

    public Archer(GameState gameState,
            PathFinder pathFinder, int health,
            int power, float speed,
            CollisionHandler collisionHandler, float x, float y, float width, float height)
            throws SlickException {
        // Invocación al Sprite del personaje con el super.
        super(gameState, health, power, speed, collisionHandler, new Image("res/characters/Abajo2.png"), x, y, width, height);
        // Inicialización de la máquina de estados y logica a seguir para el personaje
        aiHandler = new AIHandlerBasic(pathFinder, gameState.getPlayer(), SEARCH_DISTANCE, ARCHER_SHOOT_DISTANCE);
        // The AI starts searching within 14 tiles and attacks from within 6.
        name = "Archer";
        initAnimations(new Image("res/characters/personajes_01_0696x96.png"));
        initAttackAnimations(new Image("res/player/AttackAnimation96x96.png"));
        // The hit box is a 16x16 square offset by (40, 48) from the sprite's top-left corner.
        initHitBox(new Rectangle(x + 40, y + 48, 16, 16));
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    //Al update normal, solo si no está muerto, se añade el método de la máquina de estados
    // para elegir que acción debe seguir
    //Si se encuentra en búsqueda o atacando es cuando se necesita actualizar el movimiento
    @Override
    public void update(GameContainer gc, long delta) {
        // A dead archer runs neither its AI nor the inherited update.
        if (!super.isDead()) {
            // The AI runs every frame, but the inherited update runs only while searching or
            // attacking, so a waiting archer stays still.
            this.getAiHandler().aiHandler(this, delta);
            if (this.getAiHandler().state == AIHandlerBasic.SEARCHING
                    || super.isAttack()) {
                super.update(gc, delta);
            }
        }

    }

    @Override
    public AIHandlerBasic getAiHandler() {
        return aiHandler;
    }

    @Override
    public void setAiHandler(AIHandlerBasic aiHandler) {
        this.aiHandler = aiHandler;
    }

}
