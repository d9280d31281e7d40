/*
 * A rectangle that carries an image and draws it stretched to its own position and size. It adds
 * centre getters, and centre setters that move the rectangle's x or y so its centre lands on the
 * given value.
 */
package entities;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.geom.Rectangle;

public class PhysicalEntity extends Rectangle{

	private Image sprite;
	
	public PhysicalEntity(Image sprite, float x, float y, float width, float height) {
		super(x, y, width, height);
		this.sprite = sprite;
	}

	public Image getSprite() {
		return sprite;
	}

	public void setSprite(Image sprite) {
		this.sprite = sprite;
	}

	public void render(GameContainer gc, Graphics g) {
		sprite.draw(getX(), getY(), getWidth(), getHeight());
	}

	public float getCenterX(){
	    return this.getCenter()[0];
	}
	
	public float getCenterY(){
	    return this.getCenter()[1];
	}
	
        public void setCenterX(float x) {
            // Shifts x by the distance to the requested centre: with x=10 and width 20 the centre
            // is 20, so setCenterX(30) sets x to 20.
            this.setX(getX() + (x - getCenterX()));
        }

        public void setCenterY(float y) {
            this.setY(getY() + (y - getCenterY()));
        }
}
