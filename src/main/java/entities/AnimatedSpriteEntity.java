package entities;

import org.newdawn.slick.Animation;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;

/**
 * Implementación de un elemento con animaciones de un movimiento.
 */
public class AnimatedSpriteEntity extends MobileEntity {

    // animaciones del personaje
    Animation current; // animación que se usa para renderizar
    Animation up; // animación cuando se mueve arriba
    Animation down; //animación cuando se mueve abajo
    Animation left; // animación cuando se mueve a la izquierda
    Animation right; //animación cuando se mueve a la derecha
    /**
     * When false, movement keeps the current animation instead of switching to the one for the new
     * direction.
     */
    private boolean changeAnimation; // si es true estará cambiando la animación
    
    /**
     * Constructor del personaje a partir de todas las animaciones que se
     * pueda realizar
     *
     * @param up
     * @param down
     * @param left
     * @param right
     * @param speed
     * @param collisionHandler
     * @param sprite
     * @param x
     * @param y
     * @param width
     * @param height
     */
    public AnimatedSpriteEntity(
            Animation up, Animation down,
            Animation left, Animation right,
            float speed, CollisionHandler collisionHandler,
            Image sprite, float x, float y, float width, float height) {
        super(speed, collisionHandler, sprite, x, y, width, height);
        initAnimations(up, down, left, right);
        changeAnimation = true;
    }

    /**
     * Constructor del personaje sin animaciones
     *
     * @param speed
     * @param collisionHandler
     * @param sprite
     * @param x
     * @param y
     * @param width
     * @param height
     */
    public AnimatedSpriteEntity(
            float speed, CollisionHandler collisionHandler,
            Image sprite, float x, float y, float width, float height) {
        super(speed, collisionHandler, sprite, x, y, width, height);
        // With this constructor current stays null until initAnimations runs, so update, render
        // and rest must not be called before then.
        changeAnimation = true;

    }

    /**
     * Inicialización de las animaciones
     *
     * @param up
     * @param down
     * @param left
     * @param right
     */
    public void initAnimations(
            Animation up, Animation down,
            Animation left, Animation right) {
        this.up = up;
        this.right = right;
        this.down = down;
        this.left = left;
        // The entity starts facing down.
        this.current = down;
    }

    /**
     * Cogemos el valor de la animación que tenemos.
     *
     * @return
     */
    public Direction direction() {
        Direction valor = Direction.N;
        // Animations are compared by reference. If two directions share one Animation, the later
        // test wins, so down beats up, up beats right, and right beats left. N is returned only
        // when current is none of the four.
        if (current == this.left) {
            valor = Direction.L;
        }
        if (current == this.right) {
            valor = Direction.R;
        }
        if (current == this.up) {
            valor = Direction.U;
        }
        if (current == this.down) {
            valor = Direction.D;
        }
        return valor;
    }

    /**
     * Inicializamos la animación actual en la posición de descanso (1)
     *
     */
    public void rest() {
        current.setCurrentFrame(1);
    }

    public void update(GameContainer gc, long delta) {
        // This only advances frames; position changes come from the move methods.
        current.update(delta); //update entity
    }

    @Override
    public void render(GameContainer gc, Graphics g) {
        current.draw(this.getX(), this.getY());
    }

    @Override
    public boolean moveUp(long delta) {
        // The animation is switched before moving, so it changes whether or not the move succeeds.
        if (changeAnimation) {
            current = this.up;
        }
        return super.moveUp(delta);
    }

    @Override
    public boolean moveDown(long delta) {
        if (changeAnimation) {
            current = this.down;
        }
        return super.moveDown(delta);
    }

    @Override
    public boolean moveRight(long delta) {
        if (changeAnimation) {
            current = this.right;
        }
        return super.moveRight(delta);
    }

    @Override
    public boolean moveLeft(long delta) {
        if (changeAnimation) {
            current = this.left;
        }
        return super.moveLeft(delta);
    }

    /**
     * Setter del booleano de cambiar la animación
     *
     * @param change
     */
    public void setChangeAnimation(boolean change) {
        this.changeAnimation = change;
    }

    /**
     * Cambio la animación que se está ejecutando por una nueva.
     *
     * @param newAnimation
     */
    public void setAnimation(Animation newAnimation) {
        // Setting an animation outside the four directional ones makes direction() return N.
        current = newAnimation;
    }

    /**
     * Reiniciamos la posición de la animación
     *
     * @param value
     */
    public void resetDirection(Direction value) {
        // N has no case, so it leaves current unchanged.
        switch (value) {
            case L:
                current = left;
                break;
            case R:
                current = right;
                break;
            case U:
                current = up;
                break;
            case D:
                current = down;
                break;
        }
    }

    /**
     * Getter de la animación
     *
     * @return
     */
    public Animation getCurrent() {
        return current;
    }

}
