package com.lorlatec.x.db.model

/**
 * The current account's provider with the AccountProviderTable flags is_remote and is_social.
 */
data class AccountProvider(
    val provider: AccountProviderOption,
    val isRemote: Boolean,
    val isSocial: Boolean
)
