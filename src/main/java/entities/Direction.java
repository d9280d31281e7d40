package entities;

/**
 * Clase de las direcciones posibles de un entidad móvil del juego
 *
 */

public enum Direction { L, R, U, D, N }
