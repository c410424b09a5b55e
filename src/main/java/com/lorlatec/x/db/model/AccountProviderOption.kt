package com.lorlatec.x.db.model

enum class AccountProviderOption(val tag: String) { ANONYMOUS("ANONYMOUS"), FACEBOOK("FACEBOOK"), GOOGLE("GOOGLE"), APPLE("APPLE") }
