package items;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.Sound;

public abstract class Potion extends Item {
    
    /**
     * These values double as indexes into the 3-element array from contarPotions, so they must
     * stay distinct and within 0..2.
     */
    public static final int DAMAGE_TYPE=0;
    public static final int HEALTH_TYPE=1;
    public static final int SPEED_TYPE=2;
    
    private Sound glup;
    private int type;

    public Potion(Image icon, String name,int type) {
        super(icon, name);
        this.type=type;
        // If the sound fails to load, the failure is only logged and glup stays null.
        try {
            this.glup=new Sound("res/sonido/trago.wav");
        } catch (SlickException ex) {
            Logger.getLogger(Potion.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Este método devuelve el tipo de pocion (DMG,HEALTH o SPEED)
     * @return un int con el tipo.
     */
    
    public int getType(){
        return this.type;
    }
    
    /**
     * Metodo para reproducir el sonido 'glup'.
     */
    
    public void eat(){
        this.glup.play();
    }

}
