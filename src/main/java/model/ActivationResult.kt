package model

import app.token2.Token

/** What an activation gives: the token's download id, the token itself and its profile. */
class ActivationResult(val downloadId: String, val token: Token, val profileInfo: String?)
