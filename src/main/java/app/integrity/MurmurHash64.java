package app.integrity;

// MurmurHash64A; matchesHash compares the low 32 bits of the hash in hex.
public abstract class MurmurHash64
{
      private static final long m = 0xc6a4a7935bd1e995L;

      public static long hash64(final byte[] data, int length )
      {
            // The seed is fixed. Changing it changes every value that matchesHash compares
            // against.
            return hash64WithSeed( data, length, 0xe17a1465 );
      }

      public static long hash64WithSeed(final byte[] data, int length, int seed)
      {
            final int r = 47;

            // The seed is used as an unsigned 32-bit value. length * m is a long multiply that
            // wraps around.
            long h = ( seed & 0xffffffffL ) ^ ( length * m );

            int length8 = length / 8;

            for (int i = 0; i < length8; i++)
            {
                  final int i8 = i * 8;
                  // Each 8-byte block is read little-endian.
                  long k = (  (long)data[ i8 + 0 ] & 255) +
                        ( ( (long) data[ i8 + 1 ] & 255 ) << 8  ) +
                        ( ( (long) data[ i8 + 2 ] & 255 ) << 16 ) +
                        ( ( (long ) data[ i8 + 3 ] & 255 ) << 24 ) +
                        ( ( (long ) data[ i8 + 4 ] & 255 ) << 32 ) +
                        ( ( (long ) data[ i8 + 5 ] & 255 ) << 40 ) +
                        ( ( (long ) data[ i8 + 6 ] & 255 ) << 48 ) +
                        ( ( (long ) data[ i8 + 7 ] & 255 ) << 56 );
                  k *= m;
                  k ^= k >>> r;
                  k *= m;
                  h ^= k;
                  h *= m;
            }
            // Fall-through is on purpose. Each case mixes one tail byte and then falls into the
            // next, and the multiply runs once at the end. Example: length 11 mixes bytes 10, 9
            // and 8.
            switch ( length % 8 )
            {
                  case 7:
                        h ^= ( (long ) ( data[ ( length & ~7 ) + 6  ] & 0xff ) ) << 48;
                  case 6:
                        h ^= ( (long ) ( data[ ( length & ~7 ) + 5  ] & 0xff ) ) << 40;
                  case 5:
                        h ^= ( (long ) ( data[ ( length & ~7 ) + 4  ] & 0xff ) ) << 32;
                  case 4:
                        h ^= ( (long ) ( data[ ( length & ~7 ) + 3  ] & 0xff ) ) << 24;
                  case 3:
                        h ^= ( (long ) ( data[ ( length & ~7 ) + 2  ] & 0xff ) ) << 16;
                  case 2:
                        h ^= ( (long ) ( data[ ( length & ~7 ) + 1  ] & 0xff ) ) << 8;
                  case 1:
                        h ^= ( (long ) ( data[ length & ~7  ] & 0xff ) );
                        h *= m;
            }

            h ^= h >>> r;
            h *= m;
            h ^= h >>> r;
            return h;
      }

      public static boolean matchesHash(String hashedStuff, String originalHash )
      {
            byte[] bytes = hashedStuff.getBytes();
            // Only the low 32 bits are compared, as lowercase hex without leading zeros, so
            // originalHash must use that form (0x0000abcd is "abcd"). getBytes uses the default
            // charset.
            return Long.toHexString( hash64( bytes, bytes.length ) & 0xffffffffL  ).equals( originalHash );
      }
}
