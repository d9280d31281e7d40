package items.weapons;

import entities.Subject;

/**
 * Base de las armas (Sword y Bow). speed es la velocidad de la flecha en el arco.
 */
public abstract class Weapon {
    private int damage;
    private int distance;
    private int delay;
    private int level;
    private float speed;
    private boolean showWeapon;
    // Sujeto que ataco por ultima vez con el arma; su poder multiplica el daño.
    private Subject wielder;

    public Weapon(int damage, int distance, int delay, int level, float speed) {
        this.damage = damage;
        this.distance = distance;
        this.delay = delay;
        this.level = level;
        this.speed = speed;
    }

    /**
     * Las subclases llaman a super.attack(s) antes de realizar su ataque.
     */
    public void attack(Subject s) {
        this.wielder = s;
        setShowWeapon(true);
    }

    public abstract void soundHit();

    /**
     * Daño del arma por el poder de quien la empuña (1 sin poción de daño).
     */
    public int getTotalDamage() {
        return damage * wielder.getPower();
    }

    public int getDamage() {
        return damage;
    }

    public int getDistance() {
        return distance;
    }

    public int getDelay() {
        return delay;
    }

    public int getLevel() {
        return level;
    }

    public float getSpeed() {
        return speed;
    }

    public void setShowWeapon(boolean showWeapon) {
        this.showWeapon = showWeapon;
    }
}
