/*
 * Wraps a Slick MouseOverArea built from a PNG that is scaled to the requested size, and draws a
 * text label centred over it. The constructors differ only in where the image comes from: a potion
 * image by name, the default GUI button image, a named GUI image, or an Image the caller supplies.
 * Position and size are never stored here; every query and the label placement read them back from
 * the area. When an image fails to load, the error is logged and no area is created.
 */
package gui;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.gui.ComponentListener;
import org.newdawn.slick.gui.MouseOverArea;
import org.newdawn.slick.util.FontUtils;

public class Button{
    
    private GUIFont font;
    private GameContainer container;
    /**
     * Holds the button's position, size, hover image and listener; setPosition, getWidth,
     * getHeight and drawButton all delegate to it.
     */
    private MouseOverArea moa;
    
    public Button(GameContainer container, String name, int x, int y, int width,int height, GUIFont font, ComponentListener listener){
        this.container = container;
        this.font = font;
        Image img = null;
        try {
            // The path is built with backslash separators, for example res\potions\<name>.png.
            img = new Image("res\\potions\\"+name+".png");
            // The image is scaled to width × height so it fills the clickable area exactly.
            moa = new MouseOverArea(container,img.getScaledCopy(width, height), x, y, width, height, listener);
        } catch (SlickException ex) {
            Logger.getLogger(Button.class.getName()).log(Level.SEVERE, null, ex);
        }
    } 
    
    public Button(GameContainer container, int x, int y, int width,int height, GUIFont font, ComponentListener listener){
        this.container = container;
        this.font = font;
        Image img = null;
        try {
            img = new Image("res\\GUI\\button.png");
            moa = new MouseOverArea(container,img.getScaledCopy(width, height), x, y, width, height, listener);
        } catch (SlickException ex) {
            Logger.getLogger(Button.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    public Button(String image, GameContainer container, int x, int y, int width,int height, GUIFont font, ComponentListener listener){
        this.container = container;
        this.font = font;
        Image img = null;
        try {
            img = new Image("res\\GUI\\"+image+".png");
            moa = new MouseOverArea(container,img.getScaledCopy(width, height), x, y, width, height, listener);
        } catch (SlickException ex) {
            Logger.getLogger(Button.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    public void setPosition(float x, float y){
        // The label follows the move because drawButton reads the position back from the area on
        // every draw.
        moa.setLocation(x, y);
    }
    
    public int getWidth(){
        return moa.getWidth();
    }
    
    public int getHeight(){
        return moa.getHeight();
    }
    
    /**
     * No file is loaded here, so unlike the other constructors this one has no SlickException
     * handling.
     */
    public Button(GameContainer container, int x, int y, int width,int height, Image img, GUIFont font, ComponentListener listener){
        this.container = container;
        this.font = font;
        moa = new MouseOverArea(container,img.getScaledCopy(width, height), x, y, width, height, listener);
    }

    public void drawButton(String text, Graphics g){
        moa.render(container, g);
        // The label is centred vertically as y + (areaHeight − textHeight) / 2 in integer
        // division; for a 60 px area and 20 px text it sits 20 px down. drawCenter centres it
        // horizontally across the area's width.
        FontUtils.drawCenter(font, text, moa.getX(), moa.getY()+(moa.getHeight()-font.getHeight(text))/2, moa.getWidth());
        
    }
    
}
