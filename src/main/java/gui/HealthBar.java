/*
 * Health bar drawn as the image res/LifeBar/NoLife.png stretched to its box, with a green filled
 * rectangle inset over it whose width scales with current health over maximum health. changeHealth
 * clamps each new value into 0..maxHealth before render uses it.
 */
package gui;

import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;

public class HealthBar extends Image{
    
    private static Color color = Color.green;
    /**
     * Inset of the fill inside the frame: 5 px right, 8 px down, 10 px narrower and 40 px shorter
     * than the box.
     */
    private static int X_OFFSET = 5;
    private static int Y_OFFSET = 8;
    private static int W_OFFSET = -10;
    private static int H_OFFSET = -40;
    private int maxHealth;
    private int x;
    private int y;
    private int width;
    private int height;
    private int currentHealth;
    public HealthBar(int x, int y, int width, int height, int maxHealth, int actualHealth) throws SlickException{
        super("res/LifeBar/NoLife.png");
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.maxHealth = maxHealth;
        this.currentHealth = actualHealth;
    }
    
    public void changeHealth(int num){
        // Clamping with maxHealth 100: 130 becomes 100, −5 becomes 0, and 70 is kept.
        if(num > maxHealth){
            currentHealth = maxHealth;
        }else if(num < 0){
            currentHealth = 0;
        }else{
            currentHealth = num;
        }
    }
    
    public void render(Graphics g){
        draw(x, y, width, height);
        g.setColor(color);        
        // The float cast keeps the ratio fractional. For the player's 170 × 65 bar at half health,
        // the fill is (170 − 10) × 0.5 = 80 px wide at (105, 8) and 25 px tall.
        g.fillRect(x + X_OFFSET, y + Y_OFFSET, (width + W_OFFSET)*((float)currentHealth/maxHealth), height+H_OFFSET);
    }
    

}
