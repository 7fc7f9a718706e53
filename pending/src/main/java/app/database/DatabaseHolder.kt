package app.database

import android.text.TextUtils
import h.e.d.o.d_2
import h.e.d.o.e_2
import h.e.d.o.g_2
import h.e.d.o.h_2
import h.e.d.o.u.k_2
import h.e.d.o.u.w
import h.e.d.o.u.w0.j_2
import java.util.Objects

class DatabaseHolder {
    val database: g_2
    val reference: e_2

    init {
        val firebaseApp = h.e.d.g_2.b()
        var url: String? = null
        firebaseApp.a()
        url = firebaseApp.f.c
        // When the app options carry no database URL, one is built from the project ID, failing if
        // that is also absent.
        if (url == null) {
            firebaseApp.a()
            val projectId = firebaseApp.f.g
            if (projectId == null) {
                throw d_2(
                    "Failed to get FirebaseDatabase instance: Can't determine Firebase" +
                            " Database URL. Be sure to include a Project ID in your configuration."
                )
            }
            // Without a configured URL, fall back to the project's default database
            val builder = StringBuilder().append("https://")
            firebaseApp.a()
            url = builder.append(firebaseApp.f.g)
                .append("-default-rtdb.firebaseio.com")
                .toString()
        }
        // Locking on the class serialises instance lookup across threads.
        val db = synchronized(g_2::class.java) {
            if (TextUtils.isEmpty(url)) {
                throw d_2(
                    "Failed to get FirebaseDatabase instance: Specify DatabaseURL within "
                            + "FirebaseApp or from your getInstance() call."
                )
            }
            h.e.b.c.d.a.i(firebaseApp, "Provided FirebaseApp must not be null.")
            firebaseApp.a()
            val component = firebaseApp.g.a(h_2::class.java)
            h.e.b.c.d.a.i(component, "Firebase Database component is not present.")
            val parsedUrl = j_2.c(url)
            // A URL with a path is rejected, since the database must be addressed at its root.
            if (!parsedUrl.b.isEmpty()) {
                throw d_2(
                    "Specified Database URL '" + url + "' is invalid. It should point to the"
                            + " root of a Firebase Database but it includes a path: " + parsedUrl.b.toString()
                )
            }
            component.a(parsedUrl.a)
        }
        database = db
        // The repo is created once per database under its own lock, so concurrent holders share
        // it.
        synchronized(database) {
            if (database.c == null) {
                Objects.requireNonNull(database.a)
                database.c = w.a(database.b, database.a, database)
            }
        }
        // The reference is built on the repo created above, so that step must come first.
        reference = e_2(database.c, k_2.a )
    }
}
