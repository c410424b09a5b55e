package com.lorlatec.x.db.model

/**
 * Sign-in providers. The tag is the provider's name in AccountProviderTable. ANONYMOUS comes first:
 * AuthStoreFactory.storeFor maps ordinal 0 to the anonymous store and 1 to 3 to the JWT store.
 */
enum class AccountProviderOption(val tag: String) {
    ANONYMOUS("ANONYMOUS"),
    FACEBOOK("FACEBOOK"),
    GOOGLE("GOOGLE"),
    APPLE("APPLE")
}
