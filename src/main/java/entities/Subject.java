/*
 * Gives every living character health, power, a weapon, timed attacks, temporary potion boosts and
 * directional walk and attack animations. Animations are cut from sprite sheets whose four rows
 * hold down, left, right and up. attack stamps lastAttack and sets the attack flag. Each update
 * clears the flag 350 ms later, expires potion boosts by summing frame deltas, and then hands off
 * to the parent update. setHealth clamps health to [0, maxHealth], and at zero it marks the
 * character dead, removes it from collision and shows the death sprite.
 */
package entities;

import gui.HealthBar;

import items.Inventary;
import items.weapons.Weapon;

import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.newdawn.slick.Animation;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.SpriteSheet;
import org.newdawn.slick.geom.Rectangle;

public class Subject extends AnimatedSpriteEntity {
    
    /**
     * Added to the sprite position by getSubjectX and getSubjectY.
     */
    public static final int SUBJECT_X_OFFSET = 32;
    public static final int SUBJECT_Y_OFFSET = 32;
    
    private boolean dead;
    
    private int health;
    
    private int maxHealth;
    
    private int power;
    
    private Weapon weapon;
    
    /**
     * Duration of every walk and attack frame added in the two initAnimations methods.
     */
    public static final int delay = 300;
    
    /**
     * Time of the last accepted attack; attack compares it with the weapon delay and update with a
     * fixed 350 ms.
     */
    private Date lastAttack = new Date();
    
    /**
     * Milliseconds since the speed potion started, built from the deltas passed to update.
     */
    private int contadorSpeedPotion;
    
    private boolean activatedSpeedPotion = false;
    
    private int speedPotionDuration = 0;
    
    /**
     * Speed at construction; potions add to this base, and it is restored when the potion ends.
     */
    private float initialVelocity;
    
    private int contadorDamagePotion;
    
    private boolean activatedDamagePotion = false;
    
    private int damagePotionDuration = 0;
    
    /**
     * Power at construction, used as the base and restore value for damage potions.
     */
    private int initialPower;
    
    protected boolean attack;
    
    protected int timeAttack = 40;
    
    private Animation upAttack, downAttack, leftAttack, rightAttack;
    
    private HealthBar healthBar;
    
    /**
     * Read by Player.update, which re-rolls the speed each second while this is set.
     */
    private boolean programadorMuerto = false;
    
    /**
     * A fresh Inventary is created by both constructors.
     */
    private Inventary inventary;
    
    public void update(GameContainer gc, long delta) {
        
        // Example: an attack accepted at t=0 is still active at an update at t=340 and ends at
        // t=360. Ending it hides the weapon, lets animations change again, resets the facing and
        // rebuilds the hit box at the current position.
        if (attack && (new Date().getTime() - lastAttack.getTime()) >= 350){
            attack = false;
            weapon.setShowWeapon(false);
            setChangeAnimation(true);
            resetDirection(direction());
            initHitBox(new Rectangle(x + 40, y + 48, 16, 16));
        }
        
        if(activatedSpeedPotion){
            // The long delta is narrowed into the int counter. With duration 5000 and 16 ms
            // frames, the potion ends on the 313th frame (5008 ms).
            this.contadorSpeedPotion += delta;
            if(contadorSpeedPotion >= this.speedPotionDuration){
                this.setSpeed(initialVelocity);
                activatedSpeedPotion = false;
                System.out.println("Fin speed potion");
            }
        }
        
        if(activatedDamagePotion){
            this.contadorDamagePotion += delta;
            if(contadorDamagePotion >= this.damagePotionDuration){
                this.setPower(initialPower);
                activatedDamagePotion = false;
                System.out.println("Fin Damage potion");
            }
        }
        
        // Runs every call, after the attack and potion timers have been checked.
        super.update(gc, delta);
    }

    /**
     * Starting health also becomes maxHealth, so setHealth caps at it. Speed and power are kept as
     * potion baselines.
     */
    public Subject(int health, int power, Animation up, Animation down, Animation left, Animation right, float speed, CollisionHandler colisionHandler, Image sprite, float x, float y, float width, float height) {
        super(up, down, left, right, speed, colisionHandler, sprite, x, y, width, height);
        this.initialVelocity = speed;
        this.health = health;
        this.maxHealth = health;
        this.power = power;
        this.initialPower = power;
        healthBar = null;
        dead = false;
        inventary = new Inventary();
    }
    
    /**
     * Same setup, but the walk animations come later through initAnimations.
     */
    public Subject(int health, int power, float speed, CollisionHandler colisionHandler, Image sprite, float x, float y, float width, float height) {
        super(speed, colisionHandler, sprite, x, y, width, height);
        this.initialVelocity = speed;
        this.health = health;
        this.maxHealth = health;
        this.power = power;
        this.initialPower = power;
        healthBar = null;
        dead = false;
        inventary = new Inventary();
    }
    
    public void initAttackAnimations(Animation upAtack, Animation downAtack, Animation leftAtack, Animation rightAtack){ 
        this.upAttack = upAtack;
        this.rightAttack = rightAtack;
        this.downAttack = downAtack;
        this.leftAttack = leftAtack;
    }
    
    public void setHealthBar(HealthBar healthBar) {
        this.healthBar = healthBar;
    }
    
    /**
     * Frames are the entity's width by height. Each column of a row becomes one frame, so a
     * 384-pixel-wide sheet of 96-pixel frames gives four frames per direction.
     */
    public void initAnimations(Image img){
        
        SpriteSheet sprite = new SpriteSheet(img, (int) getWidth(), (int) getHeight());
        Animation up = new Animation(false);
        Animation down = new Animation(false);
        Animation left = new Animation(false);
        Animation right = new Animation(false);
        for(int i=0; i<sprite.getHorizontalCount(); i++){  
            down.addFrame(sprite.getSprite(i,0), delay);
        }
        for(int i=0; i<sprite.getHorizontalCount(); i++){  
            left.addFrame(sprite.getSprite(i,1), delay);
        }
        for(int i=0; i<sprite.getHorizontalCount(); i++){  
            right.addFrame(sprite.getSprite(i,2), delay);
        }
        for(int i=0; i<sprite.getHorizontalCount(); i++){  
            up.addFrame(sprite.getSprite(i,3), delay);
        }

        super.initAnimations(up, down, left, right);
        
    }
    
    /**
     * Uses the same frame size and row order as initAnimations, then passes the four animations to
     * the other overload.
     */
    public void initAttackAnimations(Image imgAttack){
        
        SpriteSheet sprite = new SpriteSheet(imgAttack, (int) getWidth(), (int) getHeight());
        
        Animation rightAttack = new Animation(false);
        Animation upAttack = new Animation(false);
        Animation downAttack = new Animation(false);
        Animation leftAttack = new Animation(false);
        
        for(int i=0; i<sprite.getHorizontalCount(); i++){  
            downAttack.addFrame(sprite.getSprite(i,0), delay);
        }
        for(int i=0; i<sprite.getHorizontalCount(); i++){  
            leftAttack.addFrame(sprite.getSprite(i,1), delay);
        }
        for(int i=0; i<sprite.getHorizontalCount(); i++){  
            rightAttack.addFrame(sprite.getSprite(i,2), delay);
        }
        for(int i=0; i<sprite.getHorizontalCount(); i++){  
            upAttack.addFrame(sprite.getSprite(i,3), delay);
        }
        
        initAttackAnimations(upAttack, downAttack, leftAttack, rightAttack);
    }
    
    
    public void left(){
        setAnimation(this.left);
    }
    
    public void right(){
        setAnimation(this.right);
    }
    
    public void up(){
        setAnimation(this.up);
    }
    
    public void down(){
        setAnimation(this.down);
    }
    
    public void leftAtack(){
        setAnimation(leftAttack);
    }
    
    public void upAtack(){
        setAnimation(upAttack);
    }
    
    public void downAtack(){
        setAnimation(downAttack);
    }
    
    public void rightAtack(){
        setAnimation(rightAttack);
    }

    public int getMaxHealth() {
        return maxHealth;
    }

    public void setMaxHealth(int maxHealth) {
        this.maxHealth = maxHealth;
    }

    public int getHealth() {
        return health;
    }

    /**
     * Example with maxHealth 100: 130 becomes 100, 40 stays 40, -5 becomes 0 and triggers death.
     * The death sprite is cut into 96x96 frames shown for 1 ms each. The health bar, if set, gets
     * the clamped value.
     */
    public void setHealth(int health) {
        if(health >= maxHealth){
            this.health = this.maxHealth;
        }else if(health <= 0){
            this.health = 0;
            this.collisionHandler.removeCollisionable(this);
            this.dead = true;
            try {
                this.setAnimation(new Animation(new SpriteSheet("res/player/muerto.png", 96, 96), 1));
            } catch (SlickException ex) {
                Logger.getLogger(Subject.class.getName()).log(Level.SEVERE, null, ex);
            }
        }else{
            this.health = health;
        }
        if(healthBar != null){
            healthBar.changeHealth(this.health);
        }
    }
    
    /**
     * Any other direction, or an idle state whose animation is not an attack, is returned
     * unchanged.
     */
    public Direction direction() {
        
        Direction aux = super.direction();
        // While standing still, derive the facing from the current attack animation
        if (aux == Direction.N) {
            if(getCurrent() == upAttack){
                aux = Direction.U;
            }
            if(getCurrent() == rightAttack){
                aux = Direction.R;
            }
            if(getCurrent() == leftAttack){
                aux = Direction.L;
            }
            if(getCurrent() == downAttack){
                aux = Direction.D;
            }
            
        } 
        
        return aux;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }
    
    /**
     * Without a weapon the call does nothing. Otherwise the gap since the last attack must
     * strictly exceed the weapon's delay. The flag and timestamp are set first. Disabling
     * animation changes keeps the attack animation until update re-enables it.
     */
    public void attack(){
        if(getWeapon() != null){
            Date now = new Date();
            if((now.getTime() - lastAttack.getTime()) > weapon.getDelay()){
                attack = true;
                lastAttack = now;
                System.out.println("atacar");
                setChangeAnimation(false);
                setAttackDirection();
                weapon.attack(this);
            }
        }
    }
    
    public void setAttackDirection(){
        // A direction matching none of the four cases, such as N, leaves the current animation in
        // place.
        switch(direction()){
            case L:
                setAnimation(leftAttack);
                break;
            case R:
                setAnimation(rightAttack);
                break;
            case U:
                setAnimation(upAttack);
                break;
            case D:
                setAnimation(downAttack);
                break;
        }
    }
    
    public void setWeapon(Weapon weapon){
        this.weapon = weapon;
    }
    
    public Weapon getWeapon(){
        return this.weapon;
    }
    
    /**
     * Goes through setHealth, so clamping and death handling apply; negative damage heals, capped
     * at maxHealth.
     */
    public void receiveDamage(int damage){
        setHealth(getHealth() - damage);
        if(healthBar != null){
            healthBar.changeHealth(health);
        }
    }

    public CollisionHandler getCollisionHandler() {
        return collisionHandler;
    }

    public boolean isAttack() {
        return attack;
    }

    public void setAttack(boolean attack) {
        this.attack = attack;
    }

    public int getTimeAttack() {
        return timeAttack;
    }

    public void setTimeAttack(int timeAttack) {
        this.timeAttack = timeAttack;
    }

    public boolean isProgramadorMuerto() {
        return programadorMuerto;
    }

    public void setProgramadorMuerto(boolean programadorMuerto) {
        this.programadorMuerto = programadorMuerto;
    }
    
    public boolean isDead(){
        return dead;
    }
    
    public void setDead(boolean dead){
        this.dead = dead;
    }
    
    public float getSubjectX(){
        return (getX() + SUBJECT_X_OFFSET);
    }
    
    public float getSubjectY(){
        return (getY() + SUBJECT_Y_OFFSET);
    }
    
    /**
     * Resetting the counter makes a second potion restart the full duration. The bonus is added to
     * the base, not the current speed: base 1.0 plus 0.5 gives 1.5 even if a boost is already
     * active.
     */
    public void activateSpeedPotion(int duration, float speed){
        contadorSpeedPotion = 0;
        this.setSpeed(initialVelocity + speed);
        activatedSpeedPotion = true;
        speedPotionDuration = duration;
    }
    
    /**
     * Like the speed potion: power becomes initialPower plus the amount, and the counter restarts.
     */
    public void activateDamagePotion(int duration, int cantidad){
        contadorDamagePotion = 0;
        this.setPower(initialPower + cantidad);
        activatedDamagePotion = true;
        damagePotionDuration = duration;
    }

    public Inventary getInventary() {
        return inventary;
    }

    public void setInventary(Inventary inventary) {
        this.inventary = inventary;
    }

}
