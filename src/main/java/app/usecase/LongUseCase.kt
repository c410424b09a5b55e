package app.usecase

interface LongUseCase {
    /**
     * value is a boxed Long, so a null reference can be passed.
     */
    suspend fun save(value: Long? = null)
}
