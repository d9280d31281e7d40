/*
 * An NPC enemy that loads its own walk and attack sheets and hands behaviour to an AIHandlerBasic
 * aimed at the player. The handler gets a search distance of 9 and an attack distance of 1. Each
 * update while alive first runs the AI, then runs the inherited update only while the AI is
 * searching or an attack is in progress.
 */
package entities;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import states.GameState;

public class Warrior extends NPC{
    
    public static final float WARRIOR_ATTACK_DISTANCE = 1.0f;
    
    public static final float SEARCH_DISTANCE = 9.0f;

    private String name;
    
    private AIHandlerBasic aiHandler;
    

    public Warrior(GameState gameState, PathFinder pathFinder, int health, int power, float speed, CollisionHandler colisionHandler, float x, float y, float width, float height) throws SlickException {
        super(gameState, health, power, speed, colisionHandler, new Image("res/characters/Abajo2.png"), x, y, width, height);
        // The player is read from the game state at construction, so it must exist before any
        // Warrior is built.
        aiHandler = new AIHandlerBasic(pathFinder, gameState.getPlayer(), SEARCH_DISTANCE, WARRIOR_ATTACK_DISTANCE);
        this.name = "Warrior";
        initAnimations(new Image("res/characters/personajes_01_0696x96.png"));
        initAttackAnimations(new Image("res/characters/personajes_01_0696x96_Ataque.png"));
        initHitBox(new Rectangle(x + 40, y + 48, 16, 16));
    }

    @Override
    public void update(GameContainer gc, long delta) {
        if(!isDead()){
            getAiHandler().aiHandler(this, delta);
            // In any other AI state the inherited update is skipped, so animation and potion
            // timers don't advance that frame.
            if(getAiHandler().state == AIHandlerBasic.SEARCHING || isAttack()){
                super.update(gc, delta); 
            }
        }
    }

    @Override
    public String getName() {
        return name;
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
        this.aiHandler = aiHandler;
    }

}
