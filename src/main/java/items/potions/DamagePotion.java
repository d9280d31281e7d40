package items.potions;

import entities.Subject;

import items.Potion;

import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;

/**
 * Clase que implementa una poción de Daño sobre un Jugador
 * 
 */
public class DamagePotion extends Potion{
    
    /**
     * Only levels 1, 2 and 3 set this. Any other level leaves it at 0, so the potion then grants a
     * zero-strength damage boost.
     */
    private int num;
    /**
     * Passed unchanged as the duration argument of activateDamagePotion, the same 10000 that
     * SpeedPotion uses.
     */
    private int duration = 10000;
    
    /**
     * Constructor de la DamagePotion
     * 
     * @param Av: Nivel de mejora de la poción
     * @throws SlickException 
     */
    public DamagePotion(int Av) throws SlickException {
        super(new Image("res/potions/DmgPot.png"),"DamagePotion",DAMAGE_TYPE);
        switch(Av) {
            case 1: {
                num = 1;
                break;
            }
            
            case 2: {
                num = 2;
                break;
            }
            
            case 3: {
                num = 3;
                break;
            }
        }
    }

    /**
     * Función que hace efecto la poción sobre un sujeto entrante.
     * 
     * @param c: Sujeto sobre el que ejerce efecto
     */
    @Override
    public void use(Subject c) {
        // The potion is consumed before its effect is applied to the subject.
        this.eat();
        c.activateDamagePotion(duration, num);
    }
}
