/*
 * Models the keyboard-driven hero: init creates an InputHandler, registers it as a key listener
 * and loads the animations. Movement is held in the four-element move array, which getMove hands
 * out directly. Each update walks in at most one of those directions and runs the Subject update.
 * A looping walk sound is started and stopped around the flags. setHealth switches the game to the
 * dead state once health reaches zero. While the Subject's programadorMuerto flag is set, speed is
 * re-rolled at most once a second.
 */
package entities;

import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.Sound;
import org.newdawn.slick.geom.Rectangle;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.state.transition.FadeInTransition;
import org.newdawn.slick.state.transition.FadeOutTransition;

import states.GameState;
import states.NotEvenAnEarlyAccess;

public class Player extends Subject{

    /**
     * Loaded once in the constructor, looped by initWalk and stopped by stopWalk or stopAll.
     */
    private Sound walkSound;
    
    private InputHandler inputHandler;
    
    private GameState gameState;
    
    /**
     * Time of the last randomSpeed call; update compares it with now so re-rolls happen at most
     * every 1000 ms.
     */
    private Date lastSpeedChange = new Date();
    
    // Movement flags: 0 = up, 1 = left, 2 = right, 3 = down
    private boolean move[] = new boolean[4];
    
    public Player(GameState gameState, int health, int power, int speed, CollisionHandler colisionHandler,
                  Image sprite, float x, float y, float width, float height) throws SlickException {
        
        super(health, power, speed, colisionHandler, sprite, x, y, width, height);
        this.gameState = gameState;
        // A 16x16 hit box offset by (40, 48) from the sprite origin, the same offsets
        // Subject.update and Warrior use when they rebuild it.
        initHitBox(new Rectangle(x + 40, y + 48, 16, 16));
        try {
            this.walkSound = new Sound("res/sonido/pasoen.wav");
        } catch (SlickException ex) {
            Logger.getLogger(Player.class.getName()).log(Level.SEVERE, null, ex);
        }
        
    }
    
    @Override
    public void render(GameContainer gl, Graphics g){
        super.render(gl, g);        
    }
    
    /**
     * Both cases share the movement sheet; the flag only picks the attack sheet. A load failure is
     * logged and the animations it would have set are left as they were.
     */
    private void setDefaultAnimations(boolean sword){
        
        try {
            initAnimations(new Image("res/player/Movimiento.png"));
            if(sword){
                initAttackAnimations(new Image("res/player/AttackAnimation96x96.png"));
            }else{
                initAttackAnimations(new Image("res/player/AttackAnimation96x96Bow.png"));
            }
        } catch (SlickException ex) {
            Logger.getLogger(Player.class.getName()).log(Level.SEVERE, null, ex);
        }
    
    }
    
    /**
     * Must run after the constructor and before update, because it creates the inputHandler and
     * reads the sword choice from the given game state.
     */
    public void init(GameContainer container, StateBasedGame game, GameState gameState) throws SlickException {
        inputHandler = new InputHandler(this, gameState);
        inputHandler.setInput(container.getInput());
        container.getInput().addKeyListener(inputHandler);
        setDefaultAnimations(gameState.isSword());
        rest();
    }
    
    @Override
    public void update(GameContainer gc, long delta){
        
        // With no move flag set, the base update still runs while attacking, so Subject.update can
        // end the attack after 350 ms.
        if(isAttack() && !move[0] && !move[1] && !move[2] && !move[3]){
            super.update(gc, delta);
        }
        // Only one direction moves per frame, with priority up, down, left, right. The base update
        // runs only while attacking or moving, once a frame.
        if(move[0]){
            moveUp(delta);
            super.update(gc, delta);
        }else if(move[3]){
            moveDown(delta);
            super.update(gc, delta);
        }else if(move[1]){
            moveLeft(delta);
            super.update(gc, delta);
        }else if(move[2]){
            moveRight(delta);
            super.update(gc, delta);
        }
        // For example, with the flag set, a frame 1200 ms after the last change draws a new speed
        // and resets the timer.
        if(super.isProgramadorMuerto() &&  ((new Date()).getTime() - this.lastSpeedChange.getTime()) >= 1000){
            randomSpeed();
        }
        
    }
    
    public void initWalk(){
        // The playing check keeps repeated calls from restarting the loop; it loops at pitch 1 and
        // a quarter volume.
        if(!walkSound.playing()){
            walkSound.loop(1f, 0.25f);
        }
    }
    
    public void stopWalk(){
        // The sound keeps playing while any flag is still set, e.g. releasing left while up is
        // held.
        for(boolean b : move){
            if(b){
                return;
            }
        }
        walkSound.stop();
    }

    @Override
    public void setHealth(int health) {
        super.setHealth(health);
        // Reading getHealth after the clamp in Subject.setHealth means any overkill, such as 5
        // health minus 20, also reaches 0 and fades to the dead state.
        if(getHealth() == 0){
            System.out.println("Jugador muerto");
            gameState.getGame().enterState(NotEvenAnEarlyAccess.DEAD_STATE, new FadeOutTransition(), new FadeInTransition());
        }
    }

    /**
     * Returns the live array, so writes by the caller change movement on the next update.
     */
    public boolean[] getMove() {
        return move;
    }   
    
    /**
     * Unlike stopWalk, clears every direction flag and silences the sound unconditionally.
     */
    public void stopAll(){
         walkSound.stop();
         for(int i = 0; i < this.move.length; i++){
             this.move[i] = false;
         }
    }
    
    public void randomSpeed(){
        // Math.random gives [0, 1), so the new speed lies from 0.5 up to just under 1.5.
        this.setSpeed((float) (0.5 + Math.random()));
        this.lastSpeedChange = new Date();
    }

    public InputHandler getInputHandler() {
        return inputHandler;
    }

    public void setInputHandler(InputHandler inputHandler) {
        this.inputHandler = inputHandler;
    }
    
}
