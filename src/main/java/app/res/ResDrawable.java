/*
 * Holds drawable resource ids from app.exam.R as constants. Each one must still exist in the
 * drawable resources, or this class stops compiling. The four progressLevel fields are separate
 * ids, and no shown code chooses between them.
 */
package app.res;

import app.exam.R;

/** R aliases: each field is the R field of the same name. */
public final class ResDrawable {
    public static final int d = R.drawable.d;
    public static final int e = R.drawable.e;
    public static final int fondoaciertofallo = R.drawable.fondoaciertofallo;
    public static final int iconDone = R.drawable.iconDone;
    public static final int iconPartial = R.drawable.iconPartial;
    public static final int icono_aprobado = R.drawable.icono_aprobado;
    public static final int icono_en_blanco = R.drawable.icono_en_blanco;
    public static final int icono_suspenso = R.drawable.icono_suspenso;
    public static final int progressLevel0 = R.drawable.progressLevel0;
    public static final int progressLevel100 = R.drawable.progressLevel100;
    public static final int progressLevel33 = R.drawable.progressLevel33;
    public static final int progressLevel66 = R.drawable.progressLevel66;

    /**
     * Private, so the class only serves as a holder for constants.
     */
    private ResDrawable() {
    }
}
