package entities;

import items.weapons.Bow;

import java.util.Date;

import org.newdawn.slick.util.pathfinding.Path;

/**
 * Implementación muy básica de la inteligencia artificial del NPC, padre de
 * todas las provenientes
 *
 */
public class AIHandlerBasic {

    // CONSTANTES PARA EL CALCULO H+
    // Error para calcular si el enemigo esta sobre un casilla del camino encontrado
    private static float ERROR = 0.2f;
    // El mapa se recorre por casillas, es para calcula las coordenadas reales de una casilla
    private static float TILE_WIDTH_CORRECTION = 0.5f;
    /**
     * Targets sit at tile centres, so tile index 5 maps to 5.5 tiles.
     */
    private static float TILE_HEIGHT_CORRECTION = 0.5f;
    // Clase encargada de los algoritmos de bUsqueda
    private PathFinder pathFinder;
    // Ultimo camino calculado
    private Path lastPath;
    // Hora del ultimo camino calculado
    private Date lastPathComputed;
    // Hora de referencia para el tiempo del ataque 
    private Date initAttackTime;
    // Determina si el enemigo esta atacando
    private boolean attacking;
    // Control del primer paso del camino que se recorre
    private Path.Step firstStep;
    // Determina si se ha recorrido una casilla del camino.
    private boolean firstVisited;
    // Distancia maxima de detección del jugador al monstruo
    private float searchDistance;
    //Distancia MXima de ataque del monstruo
    private float attackDistance;
    // Intervalo de tiempo entre cada ataque consecutivo (milisegundos)
    private int timeToAttack;
    // Estados de funcionamiento.
    public static int WAITING = 0, SEARCHING = 1, ATTACKING = 2;
    //Estado inicial de la inteligencia artificial
    protected int state = WAITING;
    //Jugador que se quiere buscar
    protected Player player;
    //Constantes de tamaño del mapa
    protected int tileWidth;
    protected int tileHeight;

    /**
     * Constructor
     *
     * @param pathFinder
     * @param player
     * @param searchDistance
     * @param attackDistance
     */
    public AIHandlerBasic(PathFinder pathFinder, Player player, float searchDistance, float attackDistance) {
        this.player = player;
        tileWidth = pathFinder.getTileWidth();
        tileHeight = pathFinder.getTileHeight();
        this.pathFinder = pathFinder;
        lastPathComputed = new Date();
        initAttackTime = new Date();
        attacking = false;
        this.searchDistance = searchDistance;
        this.attackDistance = attackDistance;
        // An attack lands only after more than 500 ms have passed since its wind-up began.
        timeToAttack = 500;
    }

    /**
     * Método principal, se encarga de determinar el siguiente movimiento del
     * NPC
     *
     * @param npc Enemigo al que se le controla los movimientos
     * @param delta Intervalo de tiempo del método.
     */
    public void aiHandler(NPC npc, long delta) {
        //Coordenadas de referencia del jugador para el cálculo de la distancia
        float x = player.getX();
        // Distance is measured in tiles. A 96 px horizontal gap with 32 px tiles gives 3, which is
        // then compared with searchDistance and attackDistance.
        float y = player.getY();
        // Cálculo de la distancia en casillas
        double distance = Math.sqrt(Math.pow((x - npc.getX()) / tileWidth, 2)
                + Math.pow(((y - npc.getY()) / tileHeight), 2));

        //Máquina de estados
        if (state == WAITING) {
            // The states are tested one after another, not as else-if. A transition therefore runs
            // the next state's action in the same call: going from WAITING to SEARCHING also
            // searches this frame.
            wait(npc, delta);
            // si distance toma una valor menor que search distance (es decir, 
            //si el enemigo se encuentra dentro del rango de bUsqueda), entonces
            // pasamos al estado de bUsqueda.
            if (distance < searchDistance) {
                state = SEARCHING;
            }
        }
        if (state == SEARCHING) {
            search(npc, delta);
            if (distance > searchDistance) {
                state = WAITING;
                // Clearing firstVisited makes the next search aim at step 0 again.
                firstVisited = false;
            }
            // This is checked after the range-exit test, so if both conditions hold, ATTACKING
            // wins.
            if (distance < attackDistance) {
                state = ATTACKING;
                firstVisited = false;
            }
        }
        if (state == ATTACKING) {
            tryAttacking(npc, delta);
            if (distance > attackDistance) {
                state = SEARCHING;
                // Leaving attack range cancels a pending wind-up, so the next ATTACKING entry
                // restarts the 500 ms delay.
                attacking = false;
            }
        }
    }

    /**
     * Metodo que define el comportamiento cuando esta en modo WAITING,
     * cualquiera de los proviene se espera a que el jugador entre dentro del
     * radio de bUsqueda
     *
     * @param npc
     * @param delta
     */
    public void wait(NPC npc, long delta) {

    }

    /**
     * En cada llamada se actualiza el camino que se tiene que
     * seguir.
     *
     * @param npc
     * @param delta
     */
    public void search(NPC npc, long delta) {
        // COORDENADAS relativas de bUsqueda
        lastPath = pathFinder.findPath(npc, (int) (npc.getEntityX() / tileWidth), (int) (npc.getEntityY() / tileHeight),
                (int) (player.getEntityX() / tileWidth), (int) (player.getEntityY() / tileHeight));
        boolean next = false;
        // La path puede devolver un camino vacio.
        if (lastPath != null && lastPath.getLength() > 0) {
            // Cogemos el siguiente paso y comprobamos si tenemos que pasar a
            // por el y realizamos todas las actualizaciones necesarias
            Path.Step nextStep = lastPath.getStep(0);
            // The path is recomputed on every call. When its first step changes, that step has not
            // been reached yet, so firstVisited is cleared.
            if (!nextStep.equals(firstStep)) {
                firstVisited = false;
                firstStep = nextStep;
            }
            // Once step 0 has been reached within tolerance, the NPC heads for step 1 instead.
            if (firstVisited && lastPath.getLength() > 1) {
                nextStep = lastPath.getStep(1);
            }

            // Realizamos comparación para ver si es menor, mayor o igual para 
            // para los cuatro movimientos posibles. Tenemos en cuenta el error permitido
            if (npc.getEntityX() > tileWidth * (nextStep.getX() + TILE_WIDTH_CORRECTION + ERROR)) {
                // The horizontal axis is corrected before the vertical one, so the NPC moves along
                // one axis per call. For step x 5 with 32 px tiles, it moves left while above
                // 32*(5.5+0.2)=182.4 and right while below 32*(5.5-0.2)=169.6.
                npc.moveLeft(delta);
                next = true;
            } else if (npc.getEntityX() < tileWidth * (nextStep.getX() + TILE_WIDTH_CORRECTION - ERROR)) {
                npc.moveRight(delta);
                next = true;
            } else if (npc.getEntityY() > tileHeight * (nextStep.getY() + TILE_HEIGHT_CORRECTION + ERROR)) {
                npc.moveUp(delta);
                next = true;
            } else if (npc.getEntityY() < tileHeight * (nextStep.getY() + TILE_HEIGHT_CORRECTION - ERROR)) {
                npc.moveDown(delta);
                next = true;
            } else {
                firstVisited = true; // si estamos dentro del error es que hemos visitado el más cercano
            }
        }

    }

    /**
     * Getter del último camino calculado.
     *
     * @return
     */
    public Path getLastPath() {
        return lastPath;
    }

    /**
     * Realiza el ataque de un NPC realizando las comprobaciones de distancia
     * que consideres oportuna, el ataque se dispara también en el método de
     * attack del NPC para efectuar el daño
     *
     * @param npc
     * @param delta
     */
    public void tryAttacking(NPC npc, long delta) {
        // Attacks have two phases. The first call starts the wind-up and aims any bow; the hit
        // happens on a later call once more than timeToAttack ms have passed.
        if (!attacking) {
            attacking = true;
            initAttackTime = new Date();
            // Si el enemigo tiene arma de arco
            if (npc.getWeapon() instanceof Bow) {
                // Realizamos normalización de la distancias relativas al 
                // jugador y el monstruo, sin tener en cuenta el mapa
                float distance = (float) Math.sqrt(Math.pow(player.getSubjectX() - npc.getSubjectX(), 2)
                        + Math.pow(player.getSubjectY() - npc.getSubjectY(), 2));
                // Dividing by the straight-line distance gives a unit direction. An offset of (30,
                // 40) gives distance 50 and direction (0.6, 0.8).
                float dx = (player.getSubjectX() - npc.getSubjectX()) / distance;
                float dy = (player.getSubjectY() - npc.getSubjectY()) / distance;
                ((Bow) npc.getWeapon()).aimBow(npc, dx, dy);
            }
        } else {
            // comprobamos si se ha pasado el tiempo suficiente para atacar
            // y en ese caso realizar un ataque y desactivo el ataque para 
            // volver a comprobar.
            if (new Date().getTime() - initAttackTime.getTime() > timeToAttack) {
                // attacking is reset so the next call starts a new wind-up.
                npc.attack();
                attacking = false;
            }
        }

    }

}
