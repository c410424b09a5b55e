package app.auth.store;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Each state is one shared INSTANCE with a private constructor, so states can be compared by
 * identity.
 */
public abstract class AuthState {
    public static final class Authenticated extends AuthState {
        public static final Authenticated INSTANCE = new Authenticated();

        private Authenticated() {
            super(null);
        }
    }

    public static final class Loading extends AuthState {
        public static final Loading INSTANCE = new Loading();

        private Loading() {
            super(null);
        }
    }

    public static final class Unauthenticated extends AuthState {
        public static final Unauthenticated INSTANCE = new Unauthenticated();

        private Unauthenticated() {
            super(null);
        }
    }

    private AuthState() {
    }

    /**
     * The marker argument is ignored; this constructor only delegates to the private one.
     */
    public AuthState(DefaultConstructorMarker marker) {
        this();
    }
}
