package app.services;

public interface ClosableResource {

    /**
     * Declares no checked exceptions, so implementations cannot throw IOException from close.
     */
    void close();
}
