// Stand-in for Firebase Auth's provider credentials and its assertion request: the tokens each sign-in provider hands over.
package com.alteren

abstract class ProviderCredential

/**
 * Both tokens may be null here, unlike Firebase's Google credential, which rejects that.
 */
class GoogleProviderCredential(val idToken: String?, val accessToken: String?) : ProviderCredential()

class FacebookProviderCredential(val accessToken: String) : ProviderCredential()

class TwitterProviderCredential(val token: String, val secret: String) : ProviderCredential()

class GithubProviderCredential(val accessToken: String) : ProviderCredential()

class PlayGamesProviderCredential(val serverAuthCode: String) : ProviderCredential()

class OAuthProviderCredential(
    val providerId: String, val idToken: String?, val accessToken: String?, val secret: String?,
    val rawNonce: String?, val pendingToken: String?, val cachedRequest: AssertionRequest?
) : ProviderCredential()

data class AssertionRequest(
    val idToken: String?, val accessToken: String?, val providerId: String?, val tokenSecret: String?,
    val authCode: String?, val requestUri: String?, val rawNonce: String?, val pendingToken: String?
)
