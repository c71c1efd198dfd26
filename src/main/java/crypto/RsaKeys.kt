/*
 * Generates RSA key pairs and moves them to and from an XML layout with an RSAKeyValue root. Its
 * Modulus, Exponent, D, P, Q, DP, DQ and InverseQ children hold Base64 big-endian unsigned
 * integers. Each instance creates a fresh pair in init; the parse methods overwrite publicKey or
 * privateKey with the decoded key and return it. The private key is serialized from n, e and d
 * alone: computePrimeFactor recovers P, Q follows by division, and the CRT values are derived from
 * those. toUnsignedBytes supplies the byte layout for every number written.
 */
package crypto

import android.util.Base64
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.StringReader
import java.io.StringWriter
import java.math.BigInteger
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.NoSuchAlgorithmException
import java.security.PrivateKey
import java.security.PublicKey
import java.security.spec.InvalidKeySpecException
import java.security.spec.RSAPrivateCrtKeySpec
import java.security.spec.RSAPrivateKeySpec
import java.security.spec.RSAPublicKeySpec
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult
import org.xml.sax.InputSource

class RsaKeys {

    companion object {
        var providerName = "RSACryptoServiceProvider"
    }

    /**
     * keyPair is set only in init; publicKey and privateKey start from it but are replaced by
     * parsePublicKey and parsePrivateKey.
     */
    var keyPair: KeyPair? = null
    var publicKey: PublicKey
    var privateKey: PrivateKey

    init {
        try {
            // No key size is requested, so the provider default applies; if RSA is unavailable
            // keyPair stays null and the !! below throws NullPointerException.
            val kpgen = KeyPairGenerator.getInstance("RSA")
            keyPair = kpgen.generateKeyPair()
        } catch (e: NoSuchAlgorithmException) {
        }
        publicKey = keyPair!!.public
        privateKey = keyPair!!.private
    }

    /**
     * If either spec lookup fails, its variable stays null and the matching !! in the second try
     * throws; that try's catch turns this into an empty string.
     */
    fun toXmlPrivateKey(): String {
        var returnValue = ""
        var pubParams: RSAPublicKeySpec? = null
        var privParams:RSAPrivateKeySpec? = null

        try {
            val keyFactory = KeyFactory.getInstance("RSA")
            pubParams = keyFactory.getKeySpec(publicKey, RSAPublicKeySpec::class.java)
            try {
                privParams = KeyFactory.getInstance("RSA").getKeySpec(privateKey, RSAPrivateKeySpec::class.java)
            } catch (ex: InvalidKeySpecException) {
            } catch (ex: NoSuchAlgorithmException) {
            }
        } catch (ex: InvalidKeySpecException) {
        } catch (ex: NoSuchAlgorithmException) {
        }

        try {
            val documentBuilderFactory = DocumentBuilderFactory.newInstance()
            val documentBuilder = documentBuilderFactory.newDocumentBuilder()
            val document= documentBuilder.newDocument()
            val rootElement = document.createElement("RSAKeyValue")

            document.appendChild(rootElement)

            val elModulus = document.createElement("Modulus")
            // Modulus and Exponent come from the public spec and D from the private one;
            // toUnsignedBytes strips the sign byte so each value Base64-encodes as its bare
            // magnitude.
            var keyPart = toUnsignedBytes(pubParams!!.modulus)
            var encodedBytes = Base64.encode(keyPart, Base64.NO_WRAP)
            elModulus.textContent = String(encodedBytes, Charsets.UTF_8)
            rootElement.appendChild(elModulus)

            val elExponent = document.createElement("Exponent")
            keyPart = toUnsignedBytes(pubParams.publicExponent)
            encodedBytes = Base64.encode(keyPart, Base64.NO_WRAP)
            elExponent.textContent = String(encodedBytes, Charsets.UTF_8)
            rootElement.appendChild(elExponent)

            val elPrivMod = document.createElement("D")
            keyPart = toUnsignedBytes(privParams!!.privateExponent)
            encodedBytes = Base64.encode(keyPart, Base64.NO_WRAP)
            elPrivMod.textContent = String(encodedBytes, Charsets.UTF_8)
            rootElement.appendChild(elPrivMod)

            val elPrime1 = document.createElement("P")

            // Only n, e and d are read from the specs, so P is recovered by factoring; e.g. e=3,
            // d=7, n=33 gives 11, making P=11 and then mod2 = 33/11 = 3.
            var modPrivExp = computePrimeFactor(pubParams.publicExponent, privParams.privateExponent, modulus = pubParams.modulus)

            encodedBytes = Base64.encode(toUnsignedBytes(modPrivExp), Base64.NO_WRAP)
            elPrime1.textContent = String(encodedBytes, Charsets.UTF_8)
            rootElement.appendChild(elPrime1)

            var mod2 = pubParams.modulus.divide(modPrivExp)


            val elElement = document.createElement("Q")

            // compareTo never exceeds 1, so the two factors are always swapped here
            if (modPrivExp.compareTo(mod2) <= 1) {
                val temp = mod2
                mod2 = modPrivExp
                modPrivExp = temp
            }
            // After the swap mod2 holds the factor already written as P and modPrivExp holds the
            // other one, so Q receives the cofactor; in the n=33 example Q=3.
            encodedBytes = Base64.encode(toUnsignedBytes(modPrivExp), Base64.NO_WRAP)
            elElement.textContent = String(encodedBytes, Charsets.UTF_8)
            rootElement.appendChild(elElement)

            val elDmp1 = document.createElement("DP")

            // DP is d mod (P-1), using mod2, which now equals P; with d=7 and P=11 this is 7.
            val exp =
                BigInteger.ONE.let {
                    privParams.privateExponent.mod(
                        mod2.subtract(
                            it
                        )
                    )
                }
            keyPart = toUnsignedBytes(exp)
            encodedBytes = Base64.encode(keyPart, Base64.NO_WRAP)
            elDmp1.textContent = String(encodedBytes, Charsets.UTF_8)
            rootElement.appendChild(elDmp1)

            val elDmq1 = document.createElement("DQ")

            // DQ is d mod (Q-1); with d=7 and Q=3 it is 7 mod 2 = 1.
            val exp1 = BigInteger.ONE.let {
                privParams.privateExponent.mod(
                    modPrivExp.subtract(
                        it
                    )
                )
            }
            keyPart = toUnsignedBytes(exp1)
            encodedBytes = Base64.encode(keyPart, Base64.NO_WRAP)
            elDmq1.textContent = String(encodedBytes, Charsets.UTF_8)
            rootElement.appendChild(elDmq1)

            val elDmq1a = document.createElement("InverseQ")

            // InverseQ is Q^-1 mod P; in the example 3*4 = 12 ≡ 1 mod 11, giving 4. If no inverse
            // exists, modInverse throws an ArithmeticException, and the catch below turns it into
            // an empty string.
            keyPart = toUnsignedBytes(modPrivExp.modInverse(mod2))
            encodedBytes = Base64.encode(keyPart, Base64.NO_WRAP)
            elDmq1a.textContent = String(encodedBytes, Charsets.UTF_8)

            rootElement.appendChild(elDmq1a)

            val tf = TransformerFactory.newInstance()
            val transformer = tf.newTransformer()

            // Without the declaration the string starts directly with the RSAKeyValue element.
            transformer
                .setOutputProperty("omit-xml-declaration", "yes")
            val domSource = DOMSource(document)
            val writer = StringWriter()
            val result = StreamResult(writer)

            transformer.transform(domSource, result)

            returnValue = writer.toString()
        } catch (ex: Exception) {

            returnValue = ""

        }
        return returnValue
    }


    /**
     * Writes only Modulus and Exponent, the two elements parsePublicKey reads; a failed spec
     * lookup ends in an empty string, as in toXmlPrivateKey.
     */
    fun toXmlPublicKey(): String {
        var returnValue = ""
        var pubParams:RSAPublicKeySpec? = null
        try {
            val keyFactory = KeyFactory.getInstance("RSA")
            pubParams = keyFactory.getKeySpec(publicKey, RSAPublicKeySpec::class.java)


        } catch (ex: InvalidKeySpecException) {
        } catch (ex: NoSuchAlgorithmException) {
        }
        try {
            val documentBuilderFactory = DocumentBuilderFactory.newInstance()
            val documentBuilder = documentBuilderFactory.newDocumentBuilder()
            val document = documentBuilder.newDocument()
            val rootElement = document.createElement("RSAKeyValue")
            document.appendChild(rootElement)

            val elModulus = document.createElement("Modulus")
            var keyPart = toUnsignedBytes(pubParams!!.modulus)
            var encodedBytes = Base64.encode(keyPart, Base64.NO_WRAP)
            elModulus.textContent = String(encodedBytes, Charsets.UTF_8)
            rootElement.appendChild(elModulus)

            val elExponent = document.createElement("Exponent")
            keyPart = toUnsignedBytes(pubParams.publicExponent)
            encodedBytes = Base64.encode(keyPart, Base64.NO_WRAP)
            elExponent.textContent = String(encodedBytes, Charsets.UTF_8)
            rootElement.appendChild(elExponent)

            val tf = TransformerFactory.newInstance()
            val transformer = tf.newTransformer()

            transformer
                .setOutputProperty("omit-xml-declaration", "yes")
            val domSource = DOMSource(document)
            val writer = StringWriter()
            val result = StreamResult(writer)

            transformer.transform(domSource, result)

            returnValue = writer.toString()
        } catch (ex: Exception) {
            returnValue = ""
        }

        return returnValue
    }

    // Recovers one prime factor of the modulus from the public and private exponents
    fun computePrimeFactor(e: BigInteger?, d: BigInteger?, modulus: BigInteger?): BigInteger {
        // The search looks for a square root of 1 modulo modulus other than ±1: e*d-1 is written
        // as 2^t times an odd number, successive bases are raised to that odd part, and each
        // result is squared up to t times.
        val m = e!!.multiply(d).subtract(BigInteger.ONE)          // m = e * d - 1
        // t counts the trailing zero bits of m; e.g. m=20 (binary 10100) gives t=2 and an odd part
        // of 5.
        val t = m.lowestSetBit

        var b: BigInteger
        var n: Int

        n = 2
        // Bases start at 2 and rise by one with no bound, and the method returns only from inside
        // this loop. For e=3, d=7, modulus 33: base 2 gives 32, base 3 stays at 12, base 4 gives
        // 1, and base 5 gives 23.
        while (true) {
            b = BigInteger.valueOf(n.toLong()).modPow(m.shiftRight(t), modulus)  // b = n ^ (m / 2^t) mod modulus

            for (i in 1..t) {
                // A value of 1 or modulus-1 means this base's squaring chain holds no usable root,
                // so the next base is tried.
                if (b == BigInteger.ONE) {
                    break
                }

                if (b == modulus!!.subtract(BigInteger.ONE)) {
                    break
                }
                // x = b ^ 2 mod modulus
                val x = b.multiply(b).mod(modulus)

                // Here b squares to 1 without being ±1, so for a two-prime modulus b-1 shares
                // exactly one prime with it; with b=23, gcd(22, 33) = 11.
                if (x == BigInteger.ONE) {
                    return b.subtract(BigInteger.ONE).gcd(modulus)
                }

                b = x
            }
            n++
        }
    }

    // Big-endian magnitude of n without a sign byte, padded to whole bytes
    fun toUnsignedBytes(n: BigInteger?): ByteArray {
        if (n!=null)
        {
            // Rounds a bit count up to whole bytes' worth of bits, e.g. 9 to 16; divided by 8,
            // this gives the output length.
            fun GetNumBits(byteLen:Int):Int {
                return ((byteLen+7) shr 3) shl 3
            }
            val numOfBits=GetNumBits(n.bitLength())
            val doubledLength=(numOfBits/8)
            var someByteArray = n.toByteArray()


            // For non-negative n the outer test below always passes, so the inner bitLength check
            // alone decides. toByteArray adds a leading zero sign byte exactly when bitLength is a
            // multiple of 8, and that byte is skipped.
            val shouldBe8BitMultiple = (n.bitLength()%8) !=0
            val doesntHaveLeadingZero = (n.bitLength()/8)+1==(numOfBits/8)

            var nStart=0
            var nLength = someByteArray.size
            if (shouldBe8BitMultiple || !doesntHaveLeadingZero)
            {
                if (n.bitLength()%8 == 0)
                {
                    nLength--
                    nStart=1
                }

            }
            val requredByteArray=ByteArray(doubledLength)

            // Copies the bytes right-aligned into the output. For example, 255 gives toByteArray
            // [0x00, 0xFF] and returns [0xFF]; 256 keeps [0x01, 0x00]; 0 returns an empty array.
            System.arraycopy(someByteArray,nStart,requredByteArray,doubledLength-nLength,nLength)
            someByteArray=requredByteArray
            return someByteArray
        }
        // A null input also gives an empty array.
        return ByteArray(0)
    }

    /**
     * Reads the first element of each name, in RSAPrivateCrtKeySpec's argument order: modulus,
     * public exponent, private exponent, P, Q, DP, DQ, InverseQ. The listed checked exceptions are
     * rethrown unchanged.
     */
    fun parsePrivateKey(privateKeyFromXML: String): PrivateKey {
        try {
            val documentBuilderFactory = DocumentBuilderFactory.newInstance()
            val documentBuilder = documentBuilderFactory.newDocumentBuilder()
            // external entities resolve to nothing
            documentBuilder.setEntityResolver { _, _ -> InputSource(StringReader("")) }

            val document = documentBuilder.parse(ByteArrayInputStream(privateKeyFromXML.toByteArray(Charsets.UTF_8)));
            val rootElement = document.documentElement

            val dataList = arrayOf("Modulus", "Exponent", "D", "P","Q", "DP","DQ","InverseQ")

            val dataValues = Array(8, { i -> BigInteger.ZERO })
            for (i in 0..7)
            {
                // A missing element makes item(0) return null, and reading textContent then throws
                // NullPointerException.
                val node = rootElement.getElementsByTagName(dataList[i]).item(0)
                val b64 = node.textContent
                val data =  Base64.decode(b64,Base64.NO_WRAP)
                // A signum of 1 reads the bytes as a positive magnitude, matching toUnsignedBytes
                // on the writing side.
                val n = BigInteger(1,data)
                dataValues[i] = n
            }

            val keyFactory = KeyFactory.getInstance("RSA")
            // Overwrites the instance's privateKey, so the returned key is also the one this
            // object holds afterwards.
            privateKey = keyFactory.generatePrivate(RSAPrivateCrtKeySpec(
                dataValues[0],
                dataValues[1],
                dataValues[2],
                dataValues[3],
                dataValues[4],
                dataValues[5],
                dataValues[6],
                dataValues[7]
            ))

        } catch (e: ParserConfigurationException) {
            throw e
        } catch (e: InvalidKeySpecException) {
            throw e
        } catch (e: NoSuchAlgorithmException) {
            throw e
        } catch (e: org.xml.sax.SAXException) {
            throw e
        } catch (e: IOException) {
            throw e
        }
        return privateKey
    }

    /**
     * Follows the same steps as parsePrivateKey for just Modulus and Exponent, replacing the
     * instance's publicKey.
     */
    fun parsePublicKey(publicKeyInXML: String):PublicKey {
        try {
            val documentBuilderFactory = DocumentBuilderFactory.newInstance()
            val documentBuilder = documentBuilderFactory.newDocumentBuilder()
            // external entities resolve to nothing
            documentBuilder.setEntityResolver { _, _ -> InputSource(StringReader("")) }

            val document = documentBuilder.parse(ByteArrayInputStream(publicKeyInXML.toByteArray(Charsets.UTF_8)));
            val rootElement = document.documentElement

            val dataList = arrayOf("Modulus", "Exponent")

            val dataValues = Array(2, { i -> BigInteger.ZERO })
            for (i in 0..1)
            {
                val node = rootElement.getElementsByTagName(dataList[i]).item(0)
                val b64 = node.textContent
                val data =  Base64.decode(b64,Base64.NO_WRAP)
                dataValues[i]= BigInteger(1,data)
            }

            val keyFactory = KeyFactory.getInstance("RSA")
            publicKey = keyFactory.generatePublic(RSAPublicKeySpec(
                dataValues[0],
                dataValues[1]
            ))
        } catch (ex: javax.xml.parsers.ParserConfigurationException) {
            throw ex
        } catch (ex: InvalidKeySpecException) {
            throw ex
        } catch (ex: NoSuchAlgorithmException) {
            throw ex
        } catch (ex: org.xml.sax.SAXException) {
            throw ex
        } catch (ex: IOException) {
            throw ex
        }
        return publicKey
    }
}
