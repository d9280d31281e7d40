package items.potions;

import entities.Subject;

import items.Potion;

import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;

/**
 * Clase que implementa una poción de Velocidad sobre un Jugador
 * 
 */
public class SpeedPotion extends Potion{

    private float num;
    /**
     * Package-private, unlike the other fields. It is passed as the effect duration in use.
     */
    int duration = 10000;
    
    /**
     * Constructor del SpeedPotion
     * 
     * @param Av: Nivel de mejora de la poción
     * @throws SlickException 
     */
    public SpeedPotion(int Av) throws SlickException {
        this(Av,new Image("res/potions/SpeedPot.png"),"SpeedPotion");
    }
    
    /**
     * Constructor del SpeedPotion
     * 
     * @param Av: Nivel de mejora de la poción
     * @param Img: Imagen que llevará asociada la poción en caso de querer 
     * añadirse al HUD u otro GUI
     * @param name: Nombre de la poción
     */
    public SpeedPotion(int Av, Image Img, String name) {
        super(Img,name,SPEED_TYPE);
        // Each level adds a quarter to the speed bonus: level 1 gives 0.25, level 3 gives 0.75.
        // Any integer is accepted here, including 0 or negative levels.
        num = Av * 0.25f;
    }
      
    /**
     * Función que hace efecto la poción sobre un sujeto entrante.
     * 
     * @param c: Sujeto sobre el que ejerce efecto
     */
    @Override
    public void use(Subject c) {
        this.eat();
        // Both the duration and the scaled bonus are handed to the subject, which applies the
        // effect.
        c.activateSpeedPotion(this.duration,this.num);
    }

    //En Subject: activateSpeedPotion
}
