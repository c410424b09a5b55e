package d.e.a;

import com.squareup.sqldelight.Transacter;

/**
 * The transaction argument is accepted but not kept in any field.
 */
final class h_2 implements g_2 {
    public h_2(Transacter.Transaction transaction) {
    }
}
