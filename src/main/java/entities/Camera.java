package entities;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;

// Clase cámara del juego, que toma como foco principal al protagonista.
public class Camera {
    
    // posición de la entidad que va a influir sobre la posición de la cámara.
    private float x;
    private float y;
    // entidad que es el foco de la cámara
    private MobileEntity entity;
    
    // Proporciones de la camara con el mapa.
    private float sizeX;
    private float sizeY;
    
    // Corrección de la cámara respecto al mapa
    private float correctX;
    private float correctY;
    
    // Centros del mapa para calcula la correción de la camara
    private float centerX;
    private float centerY;
    
    private GameContainer container;
    private Map map;
    
    // Constructor de la Camara si no hay entidad.
    public Camera (int x, int y) {
        // update reads container and map, so initCamera must be called first, whichever
        // constructor is used.
        this.x=x;
        this.y=y;
        this.sizeX=1.0f;
        this.sizeY=1.0f;
        this.correctX=0.0f;
        this.correctY=0.0f;
    }
    
    // Constructor de la camara con entidad
    public Camera (MobileEntity entity) {
        // Until initCamera runs, sizeX and sizeY are 0 and the position follows the entity.
        this.entity=entity;
    }
    
    // Inicialización de la cámara
    public void initCamera(GameContainer container, Map map) {
        this.container=container;
        this.map=map;
        System.out.println("Size x: " + this.container.getWidth() + " Size y: " + container.getHeight());
        //comprobamos si la proporcion de la ventana es menor al mapa
        if (map.getWidth()>=container.getWidth()) sizeX = 1.0f;
        // si no lo es corregimos
        else {
            sizeX=container.getWidth()/map.getWidth();
            // para centro en el eje X
            centerX = (container.getWidth()-map.getWidth())/2.0f;
        }
        
        //comprobamos si la proporcion de la ventana es menor al mapa
        if (map.getHeight()>=container.getHeight()) sizeY = 1.0f;
        // si no lo es corregimos
        else {
            sizeY=container.getHeight()/map.getHeight();
            // para centro en el eje Y
            centerY = (container.getHeight()-map.getHeight())/2.0f;
        }
    }
    // Metodo de traslado
    public void translate (Graphics g) {
        // Shifts drawing so that world point (correctX, correctY) lands at the window's top-left
        // corner. reset applies the opposite shift and must follow each translate.
        g.translate(-correctX, -correctY);
    }
    
    // reseteo del grafico.
    public void reset (Graphics g) {
        g.translate(correctX, correctY);
    }
    
    // update de la camara
    public void update() {
        // si existe entidad, nos quedamos con el valor de esta
        if (entity != null) {
            this.x=entity.getX();
            this.y=entity.getY();
        }
        
        // CENTRAMOS EN EL VALOR
        // le restamos a la coordenada de la posición en X e Y de la entidad
        // la mitad de cada dimensión del contenedor.
        this.correctX=x-(container.getWidth()/2);
        // An 800x600 window with the entity at (1000, 500) gives (600, 200), which puts the entity
        // at screen centre. The result is then clamped to [0, map size - window size]. A map
        // smaller than the window is centred with an offset of -centerX instead.
        this.correctY=y-(container.getHeight()/2);
        
        // CONTROLAMOS EL MOVIMIENTO EN X
        // Si sizeX es diferente de 1 significa que el mapa es más estrecho que la ventana
        // y se centra
        if (sizeX!=1) correctX=-centerX;
        // en otro caso
        else {
            // si la coordiandas relativas es menor que 0
            if (correctX<0.0f) correctX=0.0f;
            else {
                // si la coordiandas relativas es mayor que el mapa
                if (correctX>map.getWidth()-container.getWidth()) correctX=map.getWidth()-container.getWidth();
            }

        }
        // CONTROLAMOS EL MOVIMIENTO EN Y
        // Si sizeY es diferente de 1 significa que el mapa es más bajo que la ventana
        // y se centra
        if (sizeY!=1) correctY=-centerY;
        else {
            // si la coordiandas relativas es menor que 0
            if (correctY<0.0f) correctY=0.0f;
            else {
                // si la coordiandas relativas es mayor que el mapa
                if (sizeY==1) if (correctY>map.getHeight()-container.getHeight()) correctY=map.getHeight()-container.getHeight();
            }

        }
        
    }
    
    
    
    
    
}
