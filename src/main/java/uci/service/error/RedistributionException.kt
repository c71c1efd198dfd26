package uci.service.error

/** A failure of the redistribution service, with the code the error mapping reads. */
class RedistributionException(val errorCode: Int, message: String? = null) : Exception(message)
