/*
 * Holds a polynomial over a GaloisField as coefficients ordered highest degree first, so the last
 * entry is the constant term. The constructor strips leading zeros, which makes coefficients[0] ==
 * 0 mean the zero polynomial, and the arithmetic methods use that test to short-cut. Sums go
 * through GaloisField.addOrSubtract and products through the field's multiply; no method changes
 * this instance's coefficients.
 */
package unnamed;

final class GenericPoly
{
    final int[] coefficients;
    private final GaloisField field;

    GenericPoly( final GaloisField field, final int[] coefficients )
    {
        // An empty array throws; a null array fails on its length with NullPointerException.
        if( coefficients.length == 0 )
        {
            throw new IllegalArgumentException();
        } else
        {
            this.field = field;
            int coefficientsLength;
            // Only arrays longer than one with a leading zero are trimmed, so a lone {0} is kept
            // as the zero polynomial.
            if( ( coefficientsLength = coefficients.length ) > 1 && coefficients[0] == 0 )
            {
                int n;
                for( n = 1; n < coefficientsLength && coefficients[n] == 0; ++n )
                {
                }
                // All-zero input such as {0, 0, 0} collapses to a fresh {0}; otherwise {0, 0, 3,
                // 5} becomes {3, 5} by copying from the first nonzero entry.
                if( n == coefficientsLength )
                {
                    this.coefficients = new int[1];
                } else
                {
                    System.arraycopy( coefficients, n, this.coefficients =
                            new int[coefficientsLength
                                    - n], 0, this.coefficients.length );
                }
            } else
            {
                // The caller's array is kept itself, not copied, so later writes to it show
                // through.
                this.coefficients = coefficients;
            }
        }
    }

    final int evaluateAt( final int n )
    {
        // At 0 only the constant term survives; at 1 every power is 1, so the value is the field
        // sum of all coefficients.
        if( n == 0 )
        {
            return coefficients[coefficients.length - 1];
        }
        int i = coefficients.length;
        if( n == 1 )
        {
            int n2 = 0;
            for( final int n3 : coefficients )
            {
                n2 = GaloisField.addOrSubtract( n2, n3 );
            }
            return n2;
        }
        // Horner's rule from the leading coefficient: for {c0, c1, c2} the result is (c0*n + c1)*n
        // + c2.
        int n4 = coefficients[0];
        for( int k = 1; k < i; ++k )
        {
            n4 = GaloisField.addOrSubtract( field.multiply( n, n4 ), coefficients[k] );
        }
        return n4;
    }

    final GenericPoly addOrSubtract(final GenericPoly genericPoly) {
        if (!field.equals(genericPoly.field)) {
            throw new IllegalArgumentException("GenericGFPolys do not have " +
                    "same GenericGF field");
        }
        // A zero operand makes the result the other polynomial itself, with no copy.
        if (coefficients[0] == 0) {
            return genericPoly;
        }
        if (genericPoly.coefficients[0] == 0) {
            return this;
        }
        int[] array = coefficients;
        int[] array2 = genericPoly.coefficients;
        // After the swap, array is the shorter one; the longer one's extra high-order terms are
        // copied unchanged and only the aligned low-order terms are combined. Lengths 4 and 2 give
        // n = 2: entries 0 and 1 are copied, entries 2 and 3 combined.
        if (array.length > array2.length) {
            final int[] array3 = array;
            array = array2;
            array2 = array3;
        }
        final int[] array4 = new int[array2.length];
        final int n = array2.length - array.length;
        System.arraycopy(array2, 0, array4, 0, n);
        for (int i = n; i < array2.length; ++i) {
            array4[i] = GaloisField.addOrSubtract(array[i - n], array2[i]);
        }
        // The constructor trims any leading zeros the sums leave.
        return new GenericPoly(field, array4);
    }

    final GenericPoly multiply(final GenericPoly genericPoly) {
        if (!field.equals(genericPoly.field)) {
            throw new IllegalArgumentException("GenericGFPolys do not have " +
                    "same GenericGF field");
        }
        if (coefficients[0] == 0 || genericPoly.coefficients[0] == 0) {
            return field.zero;
        }
        final int[] array = coefficients;
        final int length = array.length;
        final int[] array2 = genericPoly.coefficients;
        final int length2 = array2.length;
        // Schoolbook product: each pair i, j adds into position i + j, so lengths 3 and 2 give a
        // length-4 result.
        final int[] array3 = new int[length + length2 - 1];
        for (int i = 0; i < length; ++i) {
            final int n = array[i];
            for (int j = 0; j < length2; ++j) {
                array3[i + j] = GaloisField.addOrSubtract(array3[i + j], field.multiply
                        (n, array2[j]));
            }
        }
        return new GenericPoly(field, array3);
    }

    final GenericPoly scale( final int n )
    {
        if( n == 0 )
        {
            return field.zero;
        }
        if( n == 1 )
        {
            // Scaling by 1 returns this same instance.
            return this;
        }
        int i = coefficients.length;
        final int[] array = new int[i];
        for( int j = 0; j < i; ++j )
        {
            array[j] = field.multiply( coefficients[j], n );
        }
        return new GenericPoly( field, array );
    }

    /**
     * Multiplies by n2 times x to the power n: each coefficient is multiplied by n2 and n zero
     * entries follow as the low-order terms. For {c0, c1} and n = 2 the result is {c0*n2, c1*n2,
     * 0, 0}; a negative degree throws and n2 = 0 gives field.zero.
     */
    final GenericPoly multiplyByMonomial( final int n, final int n2 )
    {
        if( n < 0 )
        {
            throw new IllegalArgumentException();
        }
        if( n2 == 0 )
        {
            return field.zero;
        }
        int i = 0;
        final int[] array = new int[( i = coefficients.length ) + n];
        for( int j = 0; j < i; ++j )
        {
            array[j] = field.multiply( coefficients[j], n2 );
        }
        return new GenericPoly( field, array );
    }

    @Override
    public final String toString()
    {
        // Prints from the highest degree down; i is the degree and its coefficient sits at index
        // length - 1 - i, so for length 3, i = 2 reads index 0 and prints x^2.
        final StringBuilder sb = new StringBuilder( ( coefficients.length - 1 ) * 8 );
        for( int i = coefficients.length - 1; i >= 0; --i )
        {
            int n = coefficients[coefficients.length - 1 - i];
            if( n != 0 )
            {
                if( n < 0 )
                {
                    sb.append( " - " );
                    n = -n;
                } else if( sb.length() > 0 )
                {
                    sb.append( " + " );
                }
                // A coefficient of 1 is left out except on the constant term; other coefficients
                // are written as a power of a through the field's logTable, with log 0 printed as
                // 1 and log 1 as a.
                if( i == 0 || n != 1 )
                {
                    final GaloisField galoisField = this.field;
                    if( n == 0 )
                    {
                        throw new IllegalArgumentException();
                    }
                    final int n2 = galoisField.logTable[n];
                    if( n2 == 0 )
                    {
                        sb.append( '1' );
                    } else if( n2 == 1 )
                    {
                        sb.append( 'a' );
                    } else
                    {
                        sb.append( "a^" );
                        sb.append( n2 );
                    }
                }
                if( i != 0 )
                {
                    if( i == 1 )
                    {
                        sb.append( 'x' );
                    } else
                    {
                        sb.append( "x^" );
                        sb.append( i );
                    }
                }
            }
        }
        return sb.toString();
    }
}
