/*
 * Draws the player's inventory screen and wires its buttons to the player's Inventary. The one
 * shared instance comes from getInventaryGUI, and init must run first: it stores the player and
 * size, loads the images and font, and builds the weapon-swap and three potion buttons. Only after
 * that does the init flag let draw and updatePotions act. Each draw re-reads the potion counts and
 * weapon icons, so changes made elsewhere show on the next frame, while button clicks change the
 * inventory and refresh the counts or icons at once.
 */
package gui;

import entities.Player;

import items.Inventary;
import items.Potion;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;
import org.newdawn.slick.gui.AbstractComponent;
import org.newdawn.slick.gui.ComponentListener;

import states.GameState;

public class InventaryGUI {
    private Rectangle area;
    private Player player;
    
    private Image img,imgW1,imgW2;
    private Image imgD, imgH, imgS;
    /**
     * Potion counts indexed by Potion.DAMAGE_TYPE, HEALTH_TYPE and SPEED_TYPE (0, 1, 2), as
     * returned by Inventary.contarPotions; its slots stay null until init fills it.
     */
    private Integer [] contadorPotDHS=new Integer[3];
    
    private Button cambiarArmas;
    private Button pot1,pot2,pot3;
    
    private GUIFont font;
    
    private int width,height;
    /**
     * Created eagerly when the class loads; the private constructor sets nothing, so the instance
     * is unusable until init is called.
     */
    private static InventaryGUI inventaryGUI=new InventaryGUI();
    
    /**
     * Guards draw and updatePotions, which do nothing until init has stored the player.
     */
    private boolean init=false;
    
    private InventaryGUI(){
    }
    
    public static InventaryGUI getInventaryGUI(){
        return inventaryGUI;
    }
    
    /**
     * Inicializa el inventario con una referencia del Player.
     * Las posiciones iniciales de los {@link items.WeaponItem} y {@link items.Potion} a equipar por el {@link entities.Player} se definen aqui.
     * @param width
     * @param height
     * @param player
     * @param gameState 
     * @param container
     */
    
    
    public void init(float width, float height, Player player,GameState gameState,GameContainer container){
        
        this.init=true;
        this.width=(int)width;
        this.height=(int)height;
        this.player=player;
        
        area=new Rectangle (0,0,width,height );
        contadorPotDHS=player.getInventary().contarPotions();
        try {
            imgD=new Image("res\\potions\\DmgPot.png");
        } catch (SlickException ex) {
            Logger.getLogger(InventaryGUI.class.getName()).log(Level.SEVERE, null, ex);
        }
        try {
            imgH=new Image("res\\potions\\HealingPot.png");
        } catch (SlickException ex) {
            Logger.getLogger(InventaryGUI.class.getName()).log(Level.SEVERE, null, ex);
        }
        try {
            imgS=new Image("res\\potions\\SpeedPot.png");
        } catch (SlickException ex) {
            Logger.getLogger(InventaryGUI.class.getName()).log(Level.SEVERE, null, ex);
        }
        try {
            img=new Image("res\\inventory.jpg");
        } catch (SlickException ex) {
            Logger.getLogger(InventaryGUI.class.getName()).log(Level.SEVERE, null, ex);
        }
        // An empty weapon slot shows a placeholder icon rather than a null image; updateImages
        // makes the same choice later.
        if(player.getInventary().getWeapon1()==null){
            try {
                imgW1= new Image("res\\armas\\notweapon.png");
            } catch (SlickException ex) {
                Logger.getLogger(InventaryGUI.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        else{
            imgW1=player.getInventary().getWeapon1().getIcon();
        }
        if(player.getInventary().getWeaponAux()==null){
            try {
                imgW2= new Image("res\\armas\\notweapon.png");
            } catch (SlickException ex) {
                Logger.getLogger(InventaryGUI.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        else
            imgW2=player.getInventary().getWeaponAux().getIcon();
        //font
        try {
            font= new GUIFont(25);
        } catch (SlickException ex) {
            Logger.getLogger(InventaryGUI.class.getName()).log(Level.SEVERE, null, ex);
        }
        font.initFont();
        
       //botones del Inventario
        
        cambiarArmas=new Button(container,(int)(this.area.getWidth()/2f-100),(int)((this.area.getHeight()/2)-200+400-71-30),200,90,font,new ComponentListener() {
            @Override
            public void componentActivated(AbstractComponent source) {
                Inventary aux = player.getInventary();
                // After the swap, the player's equipped Weapon is set from the new first slot, or
                // cleared when that slot is empty, so the player fights with what the screen shows
                // as slot one.
                aux.SwapWeapons();
                System.out.println("cambiar armas");
                if(aux.getWeapon1()!=null)
                    player.setWeapon(aux.getWeapon1().getWeapon());
                else
                    player.setWeapon(null);
                InventaryGUI.this.updateImages();
            }
        });
        // The three 32-pixel potion buttons share x = width/2−16, which centres them, and sit 64
        // pixels apart at 75, 139 and 203 below the background's top; draw prints each count 44
        // pixels below its button's top.
        pot1=new Button(container, "DmgPot",(int)(this.area.getWidth()/2f-16),(int)((this.area.getHeight()/2)-200+75),32,32, font, new ComponentListener() {
            public void componentActivated(AbstractComponent source) {
                System.out.println("Pocion de daño.");
                // Counts are refreshed only when a damage potion was found and consumed; with none
                // left the call returns false and nothing changes.
                if(player.getInventary().useDamagePotion(player)!=false)
                    InventaryGUI.this.updatePotions();
            }
        });
        pot2=new Button(container, "HealingPot",(int)(this.area.getWidth()/2f-16),(int)((this.area.getHeight()/2)-200+139),32,32, font, new ComponentListener() {
            public void componentActivated(AbstractComponent source) {
                System.out.println("Pocion de vida.");
                if(player.getInventary().useHealthPotion(player)!=false)
                    InventaryGUI.this.updatePotions();
            }
        });
        pot3=new Button(container, "SpeedPot",(int)(this.area.getWidth()/2f-16),(int)((this.area.getHeight()/2)-200+203),32,32, font, new ComponentListener() {
            public void componentActivated(AbstractComponent source) {
                System.out.println("Pocion de velocidad.");
                if(player.getInventary().useSpeedPotion(player)!=false)
                    InventaryGUI.this.updatePotions();
            }
        });

        
        
        
    }
    
     /**
     * Método para actualizar la lista de Potions.
     */
    public void updatePotions(){
        // Called from the potion buttons; before init the player is null, so the flag stops the
        // lookup.
        if(this.init)
            this.contadorPotDHS=this.player.getInventary().contarPotions();
    }
    
    /**
     * Reads the player's current slots, so it needs init to have set the player; both the swap
     * button and every draw call it, and each empty slot gets a freshly loaded placeholder image.
     */
    public void updateImages(){
        try {
            Inventary aux=this.player.getInventary();
            this.imgW1=aux.getWeapon1()!=null?aux.getWeapon1().getIcon():new Image("res\\armas\\notweapon.png");
            this.imgW2=aux.getWeaponAux()!=null?aux.getWeaponAux().getIcon():new Image("res\\armas\\notweapon.png");
        } catch (SlickException ex) {
            Logger.getLogger(InventaryGUI.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Metodo para dibujar el Inventario
     * @param g 
     */
    
    public void draw(Graphics g){
        if(this.init){
            // Counts and icons are re-read each frame, so the screen follows potions used or
            // weapons changed outside this GUI.
            this.contadorPotDHS=this.player.getInventary().contarPotions();
            this.updateImages();
            g.drawRect(area.getX(), area.getY(), area.getWidth(), area.getHeight());
            g.setColor(Color.black);
            //fondo del inventario y armas
            int xaux=(int)(this.area.getWidth()/2.0f-270);
            int yaux=(int)(this.area.getHeight()/2-200);
            g.drawImage(img, xaux, yaux);
            g.drawImage(imgW1, xaux+75, yaux+85);
            g.drawImage(imgW2, this.area.getWidth()/2.0f+130, yaux+85);

            // Counts are drawn in white at x = width/2−5, indexed by the same type constants that
            // contarPotions fills.
            g.setColor(Color.white);

            //cantidad pociones
            g.drawString(""+contadorPotDHS[Potion.DAMAGE_TYPE],this.area.getWidth()/2f-5,yaux+119);
            g.drawString(""+contadorPotDHS[Potion.HEALTH_TYPE],this.area.getWidth()/2f-5,yaux+183);
            g.drawString(""+contadorPotDHS[Potion.SPEED_TYPE],this.area.getWidth()/2f-5,yaux+247);
            
            // Weapon text is black; a filled slot lists name, damage and level at 180, 210 and 240
            // below the background's top, and an empty slot gets one line at 200.
            g.setColor(Color.black);
            
            //Texto del weapon1 con atributos
            if(player.getInventary().getWeapon1()==null){
                g.drawString("· Desarmado",xaux+50,yaux+200);
            }
            else{
                g.drawString("· "+player.getInventary().getWeapon1().getName(),xaux+50,yaux+180);
                g.drawString("· Daño: "+player.getInventary().getWeapon1().getWeapon().getDamage(),xaux+50,yaux+210);
                g.drawString("· Nivel: "+player.getInventary().getWeapon1().getWeapon().getLevel(),xaux+50,yaux+240);
            }

            //Texto de weapon2 con atributos
            if(player.getInventary().getWeaponAux()==null){
                g.drawString("· Desarmado",this.area.getWidth()/2f+84,yaux+200);
            }
            else{
                g.drawString("· "+player.getInventary().getWeaponAux().getName(),this.area.getWidth()/2f+84,yaux+180);
                g.drawString("· Daño: "+player.getInventary().getWeaponAux().getWeapon().getDamage(),this.area.getWidth()/2f+84,yaux+210);
                g.drawString("· Nivel: "+player.getInventary().getWeaponAux().getWeapon().getLevel(),this.area.getWidth()/2f+84,yaux+240);
            }
            
            //Botones del Inventario
            cambiarArmas.drawButton("Cambiar", g);
            pot1.drawButton("", g);
            pot2.drawButton("", g);
            pot3.drawButton("", g);
        }
    }
}
