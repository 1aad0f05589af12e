/*
 * Holds four colour resource ids from app.exam.R; every field must still exist in R for this class
 * to compile.
 */
package app.res;

import app.exam.R;

/** R aliases: each field is the R field of the same name. */
public final class CoreColor {
    public static final int amarillo_desactivo_fallido = R.color.amarillo_desactivo_fallido;
    public static final int gris_claro = R.color.gris_claro;
    public static final int verde_fuerte = R.color.verde_fuerte;
    public static final int verde_recomendado = R.color.verde_recomendado;

    private CoreColor() {
    }
}
