/*
 * Declares two sets of public static final data on a class that cannot be instantiated: int
 * constants and int arrays, which callers read as ResourceIds.name. No method here reads either
 * set, and nothing in the code ties a given constant to a given array, so the caller does the
 * pairing. Reading array[index] works only when the index is below that array's length. Each array
 * is built once, when the class is first initialized, and that single array object is then shared
 * by every reader.
 */
package app.resources;

/**
 * Generated-style resource tables: attribute index constants and the
 * attribute id arrays they index into.
 */
public final class ResourceIds {
    /**
     * Each index constant is a static final int with a literal value, so it is a compile-time
     * constant and javac copies the number into every class that uses it. After changing a value
     * here, recompile those classes as well, or they keep the old number. The constants are
     * independent of one another. Several share a value (indexA0 and indexA5 are both 3), and a
     * shared value does not make them interchangeable.
     */
    public static final int indexA0 = 3;
    /**
     * The uppercase names ending in 1 rise by one from indexA1 = 26 to indexL1 = 37, skip 38, and
     * go on from indexM1 = 39 to indexO1 = 41. Later names with the same suffix (indexR1, indexV1,
     * indexY1) start again at 0, so a suffix alone does not fix a range of values.
     */
    public static final int indexA1 = 26;
    /**
     * Names ending in 3 form several separate runs. indexA3 = 2 through indexE3 = 6 is one.
     * indexG3 = 0 through indexW3 = 16 is another, and it goes on at indexX3 = 19. Because of
     * this, indexA3 and indexI3 are both 2.
     */
    public static final int indexA3 = 2;
    public static final int indexA5 = 3;
    public static final int indexA6 = 4;
    /**
     * The uppercase names ending in 8 run without a gap from indexA8 = 35 to indexZ8 = 60, one per
     * letter. Together with indexLowerA8 through indexLowerZ8 (9 to 34) they cover every value
     * from 9 to 60. A value this high fits only long arrays. indexZ8 = 60 needs at least 61
     * entries, so it is out of range for styleableIdsA1, which has 42.
     */
    public static final int indexA8 = 35;
    public static final int indexB0 = 4;
    public static final int indexB1 = 27;
    /**
     * indexB2 = 0 and indexC2 = 1 start a short run. indexQ2, indexU2 and indexZ2 each restart at
     * 0, so a name ending in 2 can be 0 or 1 with no link to its neighbours.
     */
    public static final int indexB2 = 0;
    public static final int indexB3 = 3;
    public static final int indexB5 = 4;
    public static final int indexB6 = 5;
    public static final int indexB7 = 0;
    public static final int indexB8 = 36;
    public static final int indexC0 = 5;
    public static final int indexC1 = 28;
    public static final int indexC2 = 1;
    public static final int indexC3 = 4;
    /**
     * The uppercase names ending in 4 start at indexC4 = 0 and rise to indexF4 = 3. indexG4 then
     * takes 4 and indexH4 takes 6, so 5 falls between them. Values rise by one again up to indexL4
     * = 10.
     */
    public static final int indexC4 = 0;
    public static final int indexC6 = 6;
    public static final int indexC7 = 1;
    public static final int indexC8 = 37;
    public static final int indexD0 = 6;
    public static final int indexD1 = 29;
    public static final int indexD3 = 5;
    public static final int indexD4 = 1;
    /**
     * The names ending in 5 run from indexD5 = 0 to indexS5 = 15 without a gap, counting indexE5,
     * indexF5 and the rest in declaration order. Any array read with indexS5 must therefore hold
     * at least 16 entries.
     */
    public static final int indexD5 = 0;
    public static final int indexD7 = 2;
    public static final int indexD8 = 38;
    public static final int indexE0 = 7;
    public static final int indexE1 = 30;
    public static final int indexE3 = 6;
    public static final int indexE4 = 2;
    public static final int indexE5 = 1;
    public static final int indexE7 = 3;
    public static final int indexE8 = 39;
    public static final int indexF0 = 8;
    public static final int indexF1 = 31;
    public static final int indexF4 = 3;
    public static final int indexF5 = 2;
    public static final int indexF7 = 4;
    public static final int indexF8 = 40;
    /**
     * The names with no digit run from indexG = 0 to indexZ = 19, one per letter with no gaps, so
     * each equals its letter's distance from G. For example, indexM is 6 because M comes six
     * letters after G. They fit any array of at least 20 entries.
     */
    public static final int indexG = 0;
    public static final int indexG0 = 9;
    public static final int indexG1 = 32;
    public static final int indexG3 = 0;
    public static final int indexG4 = 4;
    public static final int indexG5 = 3;
    /**
     * indexG6 = 0 through indexP6 = 9 rise by one per letter. indexC6 = 6 and indexB6 = 5,
     * declared earlier, belong to a separate run that starts at indexA6 = 4.
     */
    public static final int indexG6 = 0;
    public static final int indexG7 = 5;
    public static final int indexG8 = 41;
    public static final int indexH = 1;
    public static final int indexH0 = 10;
    public static final int indexH1 = 33;
    public static final int indexH3 = 1;
    public static final int indexH4 = 6;
    public static final int indexH5 = 4;
    public static final int indexH6 = 1;
    public static final int indexH7 = 6;
    public static final int indexH8 = 42;
    public static final int indexI = 2;
    public static final int indexI0 = 11;
    public static final int indexI1 = 34;
    public static final int indexI3 = 2;
    public static final int indexI4 = 7;
    public static final int indexI5 = 5;
    public static final int indexI6 = 2;
    public static final int indexI7 = 7;
    public static final int indexI8 = 43;
    public static final int indexJ = 3;
    public static final int indexJ0 = 12;
    public static final int indexJ1 = 35;
    public static final int indexJ3 = 3;
    public static final int indexJ4 = 8;
    public static final int indexJ5 = 6;
    public static final int indexJ6 = 3;
    public static final int indexJ7 = 8;
    public static final int indexJ8 = 44;
    public static final int indexK = 4;
    public static final int indexK0 = 13;
    public static final int indexK1 = 36;
    public static final int indexK3 = 4;
    public static final int indexK4 = 9;
    public static final int indexK5 = 7;
    public static final int indexK6 = 4;
    public static final int indexK7 = 9;
    public static final int indexK8 = 45;
    public static final int indexL = 5;
    public static final int indexL0 = 14;
    public static final int indexL1 = 37;
    public static final int indexL3 = 5;
    public static final int indexL4 = 10;
    public static final int indexL5 = 8;
    public static final int indexL6 = 5;
    public static final int indexL7 = 10;
    public static final int indexL8 = 46;
    public static final int indexM = 6;
    public static final int indexM0 = 15;
    /**
     * indexM1 is 39, while indexL1 is 37, so no uppercase name ending in 1 holds 38. The value is
     * used exactly as written.
     */
    public static final int indexM1 = 39;
    public static final int indexM3 = 6;
    public static final int indexM5 = 9;
    public static final int indexM6 = 6;
    /**
     * From indexB7 = 0 the suffix-7 names rise by one to indexL7 = 10 and then step by two:
     * indexM7 is 12 and indexN7 is 14. indexP7 restarts at 0, and so does indexR7, whose run ends
     * at indexZ7 = 8. This suffix therefore covers several independent runs.
     */
    public static final int indexM7 = 12;
    public static final int indexM8 = 47;
    public static final int indexN = 7;
    public static final int indexN0 = 16;
    public static final int indexN1 = 40;
    public static final int indexN3 = 7;
    public static final int indexN5 = 10;
    public static final int indexN6 = 7;
    public static final int indexN7 = 14;
    public static final int indexN8 = 48;
    public static final int indexO = 8;
    public static final int indexO0 = 17;
    public static final int indexO1 = 41;
    public static final int indexO3 = 8;
    public static final int indexO5 = 11;
    public static final int indexO6 = 8;
    public static final int indexO8 = 49;
    public static final int indexP = 9;
    public static final int indexP0 = 18;
    public static final int indexP3 = 9;
    public static final int indexP4 = 0;
    public static final int indexP5 = 12;
    public static final int indexP6 = 9;
    public static final int indexP7 = 0;
    public static final int indexP8 = 50;
    public static final int indexQ = 10;
    public static final int indexQ0 = 19;
    public static final int indexQ2 = 0;
    public static final int indexQ3 = 10;
    public static final int indexQ4 = 1;
    public static final int indexQ5 = 13;
    public static final int indexQ8 = 51;
    public static final int indexR = 11;
    public static final int indexR0 = 20;
    /**
     * indexR1 restarts at 0 after the 26-to-41 run of names ending in 1. indexS1 and indexT1
     * continue with 1 and 2, and indexV1 and indexY1 each restart at 0 again.
     */
    public static final int indexR1 = 0;
    public static final int indexR2 = 1;
    public static final int indexR3 = 11;
    public static final int indexR5 = 14;
    public static final int indexR7 = 0;
    public static final int indexR8 = 52;
    public static final int indexS = 12;
    public static final int indexS0 = 21;
    public static final int indexS1 = 1;
    public static final int indexS3 = 12;
    public static final int indexS4 = 0;
    public static final int indexS5 = 15;
    public static final int indexS7 = 1;
    public static final int indexS8 = 53;
    public static final int indexT = 13;
    /**
     * The uppercase names ending in 0 rise by one from indexA0 = 3 to indexS0 = 21. indexT0 then
     * takes 23, so none of them holds 22, and indexY0 restarts at 0.
     */
    public static final int indexT0 = 23;
    public static final int indexT1 = 2;
    public static final int indexT3 = 13;
    public static final int indexT4 = 1;
    public static final int indexT7 = 2;
    public static final int indexT8 = 54;
    public static final int indexU = 14;
    public static final int indexU2 = 0;
    public static final int indexU3 = 14;
    public static final int indexU7 = 3;
    public static final int indexU8 = 55;
    public static final int indexV = 15;
    public static final int indexV1 = 0;
    public static final int indexV3 = 15;
    public static final int indexV7 = 4;
    public static final int indexV8 = 56;
    public static final int indexW = 16;
    public static final int indexW1 = 1;
    public static final int indexW3 = 16;
    public static final int indexW4 = 0;
    public static final int indexW7 = 5;
    public static final int indexW8 = 57;
    public static final int indexX = 17;
    /**
     * indexX3 is 19 while indexW3 is 16, so the run of names ending in 3 skips 17 and 18. It then
     * goes on to indexY3 = 20 and indexZ3 = 21.
     */
    public static final int indexX3 = 19;
    public static final int indexX4 = 1;
    public static final int indexX7 = 6;
    public static final int indexX8 = 58;
    public static final int indexY = 18;
    public static final int indexY0 = 0;
    public static final int indexY1 = 0;
    public static final int indexY3 = 20;
    public static final int indexY4 = 2;
    public static final int indexY7 = 7;
    public static final int indexY8 = 59;
    public static final int indexZ = 19;
    public static final int indexZ1 = 1;
    public static final int indexZ2 = 0;
    public static final int indexZ3 = 21;
    public static final int indexZ6 = 0;
    public static final int indexZ7 = 8;
    public static final int indexZ8 = 60;
    /**
     * The lowercase names ending in 0 from indexLowerA0 to indexLowerG0 hold 20 to 26.
     * indexLowerI0 starts a new run at 1 and goes on to indexLowerQ0 = 9, and another short run
     * starts at indexLowerT0 = 0.
     */
    public static final int indexLowerA0 = 20;
    public static final int indexLowerA2 = 2;
    public static final int indexLowerA3 = 1;
    public static final int indexLowerA5 = 0;
    public static final int indexLowerA7 = 1;
    /**
     * indexLowerA8 = 9 through indexLowerZ8 = 34 rise by one per letter with no gaps. This run
     * ends one below indexA8 = 35, where the uppercase suffix-8 run begins.
     */
    public static final int indexLowerA8 = 9;
    /**
     * indexLowerA9 is 61 and indexLowerB9 is 64. Between them, 62 and 63 belong to no name ending
     * in 9.
     */
    public static final int indexLowerA9 = 61;
    public static final int indexLowerB0 = 21;
    public static final int indexLowerB1 = 0;
    public static final int indexLowerB3 = 2;
    public static final int indexLowerB4 = 0;
    public static final int indexLowerB5 = 1;
    public static final int indexLowerB6 = 0;
    public static final int indexLowerB7 = 2;
    public static final int indexLowerB8 = 10;
    /**
     * From indexLowerB9 = 64 the lowercase names ending in 9 rise by one to indexLowerK9 = 73, the
     * largest value of any constant in the class. Reading with it needs an array of at least 74
     * entries.
     */
    public static final int indexLowerB9 = 64;
    public static final int indexLowerC0 = 22;
    public static final int indexLowerC1 = 1;
    public static final int indexLowerC2 = 0;
    public static final int indexLowerC4 = 1;
    public static final int indexLowerC5 = 2;
    public static final int indexLowerC7 = 3;
    public static final int indexLowerC8 = 11;
    public static final int indexLowerC9 = 65;
    public static final int indexLowerD0 = 23;
    /**
     * indexLowerB1 = 0 and indexLowerC1 = 1 are followed by indexLowerD1 = 3, so 2 is skipped.
     * From here the run rises by one per letter up to indexLowerZ1 = 25.
     */
    public static final int indexLowerD1 = 3;
    public static final int indexLowerD2 = 1;
    public static final int indexLowerD4 = 2;
    public static final int indexLowerD7 = 4;
    public static final int indexLowerD8 = 12;
    public static final int indexLowerD9 = 66;
    public static final int indexLowerE0 = 24;
    public static final int indexLowerE1 = 4;
    public static final int indexLowerE2 = 2;
    public static final int indexLowerE4 = 3;
    public static final int indexLowerE5 = 0;
    public static final int indexLowerE7 = 5;
    public static final int indexLowerE8 = 13;
    public static final int indexLowerE9 = 67;
    public static final int indexLowerF0 = 25;
    public static final int indexLowerF1 = 5;
    public static final int indexLowerF2 = 3;
    public static final int indexLowerF5 = 1;
    public static final int indexLowerF6 = 0;
    public static final int indexLowerF7 = 6;
    public static final int indexLowerF8 = 14;
    public static final int indexLowerF9 = 68;
    public static final int indexLowerG0 = 26;
    public static final int indexLowerG1 = 6;
    public static final int indexLowerG2 = 4;
    public static final int indexLowerG4 = 1;
    public static final int indexLowerG5 = 2;
    public static final int indexLowerG7 = 7;
    public static final int indexLowerG8 = 15;
    public static final int indexLowerG9 = 69;
    public static final int indexLowerH1 = 7;
    public static final int indexLowerH2 = 5;
    public static final int indexLowerH4 = 2;
    public static final int indexLowerH7 = 8;
    public static final int indexLowerH8 = 16;
    public static final int indexLowerH9 = 70;
    /**
     * indexLowerI0 restarts at 1 even though indexLowerG0 is 26. A nearby name therefore gives no
     * hint of a constant's value.
     */
    public static final int indexLowerI0 = 1;
    public static final int indexLowerI1 = 8;
    public static final int indexLowerI2 = 6;
    public static final int indexLowerI4 = 3;
    public static final int indexLowerI5 = 0;
    public static final int indexLowerI6 = 0;
    public static final int indexLowerI7 = 9;
    public static final int indexLowerI8 = 17;
    public static final int indexLowerI9 = 71;
    public static final int indexLowerJ0 = 2;
    public static final int indexLowerJ1 = 9;
    public static final int indexLowerJ2 = 7;
    public static final int indexLowerJ4 = 4;
    public static final int indexLowerJ5 = 1;
    public static final int indexLowerJ7 = 10;
    public static final int indexLowerJ8 = 18;
    public static final int indexLowerJ9 = 72;
    public static final int indexLowerK0 = 3;
    public static final int indexLowerK1 = 10;
    public static final int indexLowerK2 = 8;
    public static final int indexLowerK4 = 5;
    public static final int indexLowerK5 = 2;
    public static final int indexLowerK7 = 11;
    public static final int indexLowerK8 = 19;
    public static final int indexLowerK9 = 73;
    /**
     * The lowercase names with no digit run from indexLowerL = 0 to indexLowerT = 8. indexLowerW =
     * 0, indexLowerX = 1 and indexLowerY = 2 start again, so indexLowerM and indexLowerX are both
     * 1.
     */
    public static final int indexLowerL = 0;
    public static final int indexLowerL0 = 4;
    public static final int indexLowerL1 = 11;
    public static final int indexLowerL2 = 9;
    /**
     * indexLowerL4 is 7 while indexLowerK4 is 5, so this run has no 6. It goes on to indexLowerO4
     * = 10, and indexLowerQ4 restarts at 0.
     */
    public static final int indexLowerL4 = 7;
    public static final int indexLowerL5 = 3;
    public static final int indexLowerL7 = 12;
    public static final int indexLowerL8 = 20;
    public static final int indexLowerM = 1;
    public static final int indexLowerM0 = 5;
    public static final int indexLowerM1 = 12;
    public static final int indexLowerM2 = 10;
    public static final int indexLowerM4 = 8;
    public static final int indexLowerM5 = 4;
    public static final int indexLowerM6 = 0;
    public static final int indexLowerM7 = 13;
    public static final int indexLowerM8 = 21;
    /**
     * indexLowerM9 restarts at 0 right after the run that ends at indexLowerK9 = 73. It rises to
     * indexLowerO9 = 2, and indexLowerR9 restarts at 0 again, rising to indexLowerZ9 = 8.
     */
    public static final int indexLowerM9 = 0;
    public static final int indexLowerN = 2;
    public static final int indexLowerN0 = 6;
    public static final int indexLowerN1 = 13;
    public static final int indexLowerN2 = 11;
    public static final int indexLowerN4 = 9;
    public static final int indexLowerN6 = 1;
    public static final int indexLowerN7 = 14;
    public static final int indexLowerN8 = 22;
    public static final int indexLowerN9 = 1;
    public static final int indexLowerO = 3;
    public static final int indexLowerO0 = 7;
    public static final int indexLowerO1 = 14;
    public static final int indexLowerO2 = 12;
    public static final int indexLowerO4 = 10;
    public static final int indexLowerO6 = 2;
    public static final int indexLowerO7 = 15;
    public static final int indexLowerO8 = 23;
    public static final int indexLowerO9 = 2;
    public static final int indexLowerP = 4;
    public static final int indexLowerP0 = 8;
    public static final int indexLowerP1 = 15;
    public static final int indexLowerP2 = 13;
    public static final int indexLowerP6 = 3;
    public static final int indexLowerP7 = 16;
    public static final int indexLowerP8 = 24;
    public static final int indexLowerQ = 5;
    public static final int indexLowerQ0 = 9;
    public static final int indexLowerQ1 = 16;
    public static final int indexLowerQ2 = 14;
    public static final int indexLowerQ4 = 0;
    public static final int indexLowerQ6 = 4;
    public static final int indexLowerQ7 = 17;
    public static final int indexLowerQ8 = 25;
    public static final int indexLowerR = 6;
    public static final int indexLowerR1 = 17;
    public static final int indexLowerR2 = 15;
    public static final int indexLowerR3 = 0;
    public static final int indexLowerR4 = 1;
    public static final int indexLowerR6 = 5;
    public static final int indexLowerR7 = 18;
    public static final int indexLowerR8 = 26;
    public static final int indexLowerR9 = 0;
    public static final int indexLowerS = 7;
    public static final int indexLowerS1 = 18;
    public static final int indexLowerS2 = 16;
    public static final int indexLowerS3 = 1;
    public static final int indexLowerS4 = 2;
    public static final int indexLowerS6 = 6;
    public static final int indexLowerS7 = 19;
    public static final int indexLowerS8 = 27;
    public static final int indexLowerS9 = 1;
    public static final int indexLowerT = 8;
    public static final int indexLowerT0 = 0;
    public static final int indexLowerT1 = 19;
    public static final int indexLowerT2 = 17;
    public static final int indexLowerT3 = 2;
    public static final int indexLowerT4 = 3;
    public static final int indexLowerT6 = 7;
    public static final int indexLowerT7 = 20;
    public static final int indexLowerT8 = 28;
    public static final int indexLowerT9 = 2;
    public static final int indexLowerU0 = 1;
    public static final int indexLowerU1 = 20;
    public static final int indexLowerU2 = 18;
    public static final int indexLowerU4 = 4;
    public static final int indexLowerU6 = 8;
    public static final int indexLowerU7 = 21;
    public static final int indexLowerU8 = 29;
    public static final int indexLowerU9 = 3;
    public static final int indexLowerV0 = 2;
    public static final int indexLowerV1 = 21;
    public static final int indexLowerV2 = 19;
    public static final int indexLowerV4 = 5;
    public static final int indexLowerV6 = 9;
    public static final int indexLowerV7 = 22;
    public static final int indexLowerV8 = 30;
    public static final int indexLowerV9 = 4;
    public static final int indexLowerW = 0;
    public static final int indexLowerW1 = 22;
    public static final int indexLowerW2 = 20;
    public static final int indexLowerW4 = 6;
    public static final int indexLowerW7 = 23;
    public static final int indexLowerW8 = 31;
    public static final int indexLowerW9 = 5;
    public static final int indexLowerX = 1;
    public static final int indexLowerX0 = 0;
    public static final int indexLowerX1 = 23;
    public static final int indexLowerX2 = 21;
    public static final int indexLowerX4 = 7;
    public static final int indexLowerX5 = 0;
    public static final int indexLowerX7 = 24;
    public static final int indexLowerX8 = 32;
    public static final int indexLowerX9 = 6;
    public static final int indexLowerY = 2;
    public static final int indexLowerY0 = 1;
    public static final int indexLowerY1 = 24;
    public static final int indexLowerY2 = 22;
    public static final int indexLowerY3 = 0;
    public static final int indexLowerY4 = 8;
    public static final int indexLowerY5 = 1;
    public static final int indexLowerY6 = 2;
    public static final int indexLowerY7 = 25;
    public static final int indexLowerY8 = 33;
    public static final int indexLowerY9 = 7;
    public static final int indexLowerZ0 = 2;
    public static final int indexLowerZ1 = 25;
    public static final int indexLowerZ2 = 23;
    public static final int indexLowerZ3 = 1;
    public static final int indexLowerZ4 = 9;
    public static final int indexLowerZ5 = 2;
    public static final int indexLowerZ6 = 3;
    public static final int indexLowerZ7 = 26;
    public static final int indexLowerZ8 = 34;
    public static final int indexLowerZ9 = 8;
    /**
     * final fixes which array each styleableIds field refers to, but any code can still write to
     * an element. Every reader shares the same array object, so such a write is seen everywhere.
     * styleableIdsA holds 29 values in rising order, so positions 0 to 28 are valid, and position
     * 29 or higher throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] styleableIdsA = {2130968686, 2130968693, 2130968694, 2130968943, 2130968944, 2130968945, 2130968946, 2130968947, 2130968948, 2130969006, 2130969036, 2130969037, 2130969069, 2130969196, 2130969204, 2130969210, 2130969211, 2130969219, 2130969243, 2130969268, 2130969403, 2130969606, 2130969666, 2130969676, 2130969677, 2130969838, 2130969842, 2130969986, 2130970000};
    /**
     * styleableIdsB and styleableIdsC hold one value each, so 0 is the only valid position. The
     * value in styleableIdsB, 16842931, is also the first entry of styleableIdsK2, styleableIdsP3
     * and styleableIdsU5Upper.
     */
    public static final int[] styleableIdsB = {16842931};
    public static final int[] styleableIdsC = {16843071};
    /**
     * styleableIdsD has length 0. Reading any position throws, and a loop over it runs zero times.
     * styleableIdsZ below is also empty.
     */
    public static final int[] styleableIdsD = new int[0];
    /**
     * Five of the six values in styleableIdsE also appear in styleableIdsA, and 2130968858 is the
     * only one that does not. The shared values sit at different positions in the two arrays:
     * 2130969842 is position 4 here and position 26 in styleableIdsA.
     */
    public static final int[] styleableIdsE = {2130968686, 2130968693, 2130968858, 2130969196, 2130969842, 2130970000};
    public static final int[] styleableIdsF = {2130969098, 2130969250};
    /**
     * styleableIdsG has eight entries in rising order, with one small value first and seven values
     * from 2130968763 upward after it.
     */
    public static final int[] styleableIdsG = {16842994, 2130968763, 2130968766, 2130969391, 2130969392, 2130969601, 2130969773, 2130969782};
    /**
     * styleableIdsH and styleableIdsS6 hold the same six values in the same order but are separate
     * objects. Comparing them with == gives false, while java.util.Arrays.equals gives true.
     */
    public static final int[] styleableIdsH = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * 16843161 appears in styleableIdsI at position 1, in styleableIdsJ at position 0, and as the
     * only entry of styleableIdsT6. A position that finds it in one of these arrays does not find
     * it in another.
     */
    public static final int[] styleableIdsI = {16842960, 16843161};
    public static final int[] styleableIdsJ = {16843161, 16843849, 16843850, 16843851};
    public static final int[] styleableIdsK = {16842964, 16843919, 16844096, 2130969069, 2130969099, 2130969379, 2130969380, 2130969381, 2130969827};
    public static final int[] styleableIdsU = {2130969818, 2130969819, 2130969823, 2130969824};
    public static final int[] styleableIdsV = {2130969372, 2130969373, 2130969374};
    public static final int[] styleableIdsZ = new int[0];
    /**
     * styleableIdsUpperA and styleableIdsUpperB each hold four values: one small value first, then
     * three large ones. UpperA's last two, 2130969983 and 2130969984, and UpperB's last three,
     * 2130969977 to 2130969979, are the values missing from the runs in styleableIdsD6Upper.
     */
    public static final int[] styleableIdsUpperA = {16843033, 2130969806, 2130969983, 2130969984};
    public static final int[] styleableIdsUpperB = {16843074, 2130969977, 2130969978, 2130969979};
    public static final int[] styleableIdsUpperC = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    /**
     * styleableIdsUpperD has 22 entries. Its last four, 2130969169, 2130969178, 2130969886 and
     * 2130969941, are also the last four of styleableIdsA7.
     */
    public static final int[] styleableIdsUpperD = {16842804, 2130968678, 2130968679, 2130968680, 2130968681, 2130968683, 2130969049, 2130969050, 2130969051, 2130969052, 2130969054, 2130969055, 2130969056, 2130969057, 2130969073, 2130969133, 2130969169, 2130969178, 2130969296, 2130969384, 2130969886, 2130969941};
    public static final int[] styleableIdsUpperE = {16842839, 16842926, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968612, 2130968613, 2130968615, 2130968616, 2130968617, 2130968618, 2130968619, 2130968620, 2130968621, 2130968622, 2130968623, 2130968624, 2130968625, 2130968626, 2130968627, 2130968628, 2130968629, 2130968630, 2130968631, 2130968632, 2130968633, 2130968639, 2130968642, 2130968643, 2130968644, 2130968645, 2130968676, 2130968735, 2130968755, 2130968756, 2130968757, 2130968758, 2130968759, 2130968768, 2130968769, 2130968804, 2130968815, 2130968871, 2130968872, 2130968873, 2130968875, 2130968876, 2130968877, 2130968878, 2130968903, 2130968905, 2130968927, 2130968958, 2130969032, 2130969033, 2130969034, 2130969039, 2130969044, 2130969062, 2130969063, 2130969066, 2130969067, 2130969068, 2130969210, 2130969235, 2130969387, 2130969388, 2130969389, 2130969390, 2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 2130969399, 2130969400, 2130969401, 2130969637, 2130969638, 2130969639, 2130969665, 2130969667, 2130969684, 2130969686, 2130969687, 2130969688, 2130969740, 2130969743, 2130969744, 2130969745, 2130969794, 2130969795, 2130969850, 2130969909, 2130969911, 2130969912, 2130969913, 2130969915, 2130969916, 2130969917, 2130969918, 2130969929, 2130969930, 2130970003, 2130970004, 2130970006, 2130970007, 2130970056, 2130970070, 2130970071, 2130970072, 2130970073, 2130970074, 2130970075, 2130970076, 2130970077, 2130970078, 2130970079};
    /**
     * styleableIdsUpperF has 27 entries. Its run from 2130968697 to 2130968713 lacks 2130968702,
     * so the entries after that point are one position lower than a full run would put them.
     */
    public static final int[] styleableIdsUpperF = {2130968674, 2130968687, 2130968697, 2130968698, 2130968699, 2130968700, 2130968701, 2130968703, 2130968704, 2130968705, 2130968706, 2130968707, 2130968708, 2130968709, 2130968710, 2130968711, 2130968712, 2130968713, 2130969212, 2130969213, 2130969295, 2130969484, 2130969489, 2130969614, 2130969617, 2130970053, 2130970054};
    public static final int[] styleableIdsH0 = {16843065, 2130969201, 2130969244, 2130969249, 2130969539, 2130969765, 2130969767, 2130970015, 2130970018, 2130970025};
    /**
     * styleableIdsR0 has 17 entries, including seven consecutive values from 2130969117 to
     * 2130969123 at positions 3 to 9.
     */
    public static final int[] styleableIdsR0 = {2130968641, 2130968695, 2130969069, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969205, 2130969532, 2130969605, 2130969629, 2130969631, 2130969632, 2130969698};
    public static final int[] styleableIdsS0 = {16843072, 2130968933, 2130969262, 2130969752, 2130969760};
    /**
     * styleableIdsW0 has 24 entries. Its first five equal the first five of styleableIdsX6, and it
     * holds every value of styleableIdsH3 except 2130969634.
     */
    public static final int[] styleableIdsW0 = {16843039, 16843040, 16843840, 2130968695, 2130968720, 2130968721, 2130968722, 2130968723, 2130968724, 2130968726, 2130968727, 2130968728, 2130968729, 2130969185, 2130969428, 2130969429, 2130969430, 2130969629, 2130969631, 2130969632, 2130969636, 2130969752, 2130969760, 2130969764};
    public static final int[] styleableIdsU0 = {2130968646};
    public static final int[] styleableIdsV0 = {2130969683, 2130969763};
    /**
     * styleableIdsW0Upper has 13 entries. Of the seven consecutive values 2130968949 to 2130968955
     * that styleableIdsW6 holds, it has five and lacks 2130968951 and 2130968954.
     */
    public static final int[] styleableIdsW0Upper = {16843071, 16843072, 2130968780, 2130968781, 2130968782, 2130968784, 2130968785, 2130968786, 2130968949, 2130968950, 2130968952, 2130968953, 2130968955};
    /**
     * styleableIdsX0 holds eleven consecutive values, so the entry at position i is 2130968788 +
     * i. For example, position 4 holds 2130968792 and position 10, the last, holds 2130968798.
     */
    public static final int[] styleableIdsX0 = {2130968788, 2130968789, 2130968790, 2130968791, 2130968792, 2130968793, 2130968794, 2130968795, 2130968796, 2130968797, 2130968798};
    public static final int[] styleableIdsZ0 = {16843016, 2130968801, 2130968802, 2130968803};
    /**
     * styleableIdsA1 has 42 entries, seven small values followed by 35 large ones, so positions 0
     * to 41 are valid. It ends with 2130969931 and 2130969948.
     */
    public static final int[] styleableIdsA1 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968807, 2130968808, 2130968812, 2130968813, 2130968816, 2130968817, 2130968818, 2130968820, 2130968821, 2130968822, 2130968823, 2130968824, 2130968825, 2130968826, 2130968831, 2130968832, 2130968833, 2130968835, 2130968851, 2130968852, 2130968853, 2130968854, 2130968855, 2130968856, 2130968857, 2130969085, 2130969202, 2130969221, 2130969226, 2130969701, 2130969752, 2130969760, 2130969770, 2130969931, 2130969948};
    public static final int[] styleableIdsP1 = {2130968806, 2130968827, 2130968828, 2130968829, 2130969748, 2130969783, 2130969784};
    public static final int[] styleableIdsQ1 = {2130969245, 2130969247, 2130969248};
    public static final int[] styleableIdsU1 = {2130968847, 2130968850};
    /**
     * The second value of styleableIdsX1, 2130969460, is the only value of styleableIdsA6.
     */
    public static final int[] styleableIdsX1 = {2130968848, 2130969460, 2130969749};
    /**
     * styleableIdsB2 has 24 entries. Positions 4 to 11 hold the eight consecutive values from
     * 2130969101 to 2130969108.
     */
    public static final int[] styleableIdsB2 = {2130968862, 2130968863, 2130968864, 2130968956, 2130969101, 2130969102, 2130969103, 2130969104, 2130969105, 2130969106, 2130969107, 2130969108, 2130969116, 2130969180, 2130969488, 2130969734, 2130969736, 2130969828, 2130969986, 2130969988, 2130969989, 2130969996, 2130969999, 2130970002};
    public static final int[] styleableIdsA2 = {2130969310, 2130969311};
    public static final int[] styleableIdsD2 = {16843173, 16843551, 16844359, 2130968647, 2130969291};
    /**
     * styleableIdsE2 and styleableIdsB4 start with the same two values, 16843015 and 2130968760.
     * B4 also holds E2's third value, 2130968770, but E2's fourth value does not appear in B4.
     */
    public static final int[] styleableIdsE2 = {16843015, 2130968760, 2130968770, 2130968771};
    /**
     * styleableIdsF2, styleableIdsG2 and styleableIdsI2 all begin with 16842948 and share a long
     * stretch of values from 2130969312 onward. Their lengths and positions differ, so a position
     * that is right for one is not right for the others.
     */
    public static final int[] styleableIdsF2 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968652, 2130968655, 2130968715, 2130968716, 2130968717, 2130968800, 2130968938, 2130968939, 2130969048, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969188, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969370, 2130969375, 2130969595, 2130969596, 2130969645, 2130969652, 2130969658, 2130969678, 2130969679, 2130969680, 2130970028, 2130970030, 2130970032, 2130970061};
    public static final int[] styleableIdsG2 = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968715, 2130968716, 2130968717, 2130968800, 2130968839, 2130968840, 2130968841, 2130968842, 2130968843, 2130968935, 2130968938, 2130968939, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969188, 2130969304, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969370, 2130969371, 2130969375};
    public static final int[] styleableIdsH2 = {2130968941, 2130969657};
    public static final int[] styleableIdsI2 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968652, 2130968655, 2130968715, 2130968716, 2130968717, 2130968800, 2130968934, 2130968938, 2130968939, 2130969029, 2130969048, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969188, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969354, 2130969355, 2130969356, 2130969357, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969370, 2130969375, 2130969595, 2130969596, 2130969645, 2130969652, 2130969658, 2130969680, 2130970030, 2130970032};
    public static final int[] styleableIdsJ2 = {2130969290, 2130969826};
    public static final int[] styleableIdsK2 = {16842931, 2130969307, 2130969308, 2130969309, 2130969358, 2130969368, 2130969369};
    /**
     * styleableIdsL2 has eleven entries. Its run from 2130969000 to 2130969009 lacks 2130969006,
     * which is position 9 of styleableIdsA.
     */
    public static final int[] styleableIdsL2 = {2130968673, 2130969000, 2130969001, 2130969002, 2130969003, 2130969004, 2130969005, 2130969007, 2130969008, 2130969009, 2130969534};
    public static final int[] styleableIdsM2 = {2130968661, 2130968662, 2130968714, 2130968870, 2130969053, 2130969184, 2130969793, 2130969957};
    /**
     * styleableIdsN2 holds only 2130969069. The same value appears in many other arrays, including
     * styleableIdsA at position 12 and styleableIdsO2 at position 1.
     */
    public static final int[] styleableIdsN2 = {2130969069};
    public static final int[] styleableIdsO2 = {2130968861, 2130969069, 2130969109, 2130969110, 2130969202, 2130969770, 2130969774};
    public static final int[] styleableIdsP2 = {2130968718, 2130968719};
    public static final int[] styleableIdsS2 = {16842766, 2130968695, 2130968696, 2130968734, 2130969069, 2130969085, 2130969124, 2130969125, 2130969202, 2130969215, 2130969487, 2130969673, 2130969701, 2130969752, 2130969760, 2130969770, 2130970048};
    /**
     * styleableIdsT2's single value, 2130968718, is the first of the two values in styleableIdsP2.
     */
    public static final int[] styleableIdsT2 = {2130968718};
    public static final int[] styleableIdsV2 = {2130969279, 2130969385};
    /**
     * styleableIdsW2 holds seven consecutive values from 2130969170 to 2130969176, so position i
     * holds 2130969170 + i.
     */
    public static final int[] styleableIdsW2 = {2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176};
    public static final int[] styleableIdsX2 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969168, 2130969177, 2130969178, 2130969179, 2130970037};
    public static final int[] styleableIdsY2 = {16843017, 16843264, 2130969182};
    public static final int[] styleableIdsC3 = {16842755, 16842960, 16842961};
    /**
     * styleableIdsD3 is styleableIdsC3 without its middle value 16842960. 16842961 is therefore at
     * position 1 here and at position 2 in C3.
     */
    public static final int[] styleableIdsD3 = {16842755, 16842961};
    public static final int[] styleableIdsE3 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] styleableIdsF3 = {16843173, 16844052};
    public static final int[] styleableIdsG3 = {2130968649, 2130968731, 2130968753, 2130968957, 2130968992, 2130969236, 2130969237, 2130969238, 2130969239, 2130969627, 2130969703, 2130969704, 2130969707, 2130970063};
    public static final int[] styleableIdsH3 = {2130969428, 2130969429, 2130969430, 2130969629, 2130969631, 2130969632, 2130969634, 2130969636};
    public static final int[] styleableIdsI3 = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968999, 2130969183, 2130969595, 2130969597, 2130970028, 2130970030, 2130970032};
    /**
     * styleableIdsJ3 and styleableIdsL3 both have 21 entries and match at positions 0 to 15. J3's
     * last five entries are 2130970065 to 2130970069, while L3's are 2130970064 to 2130970068, so
     * every tail position is off by one between them.
     */
    public static final int[] styleableIdsJ3 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968999, 2130969183, 2130969595, 2130969597, 2130970030, 2130970032, 2130970065, 2130970066, 2130970067, 2130970068, 2130970069};
    public static final int[] styleableIdsK3 = {2130968999, 2130969048, 2130969183, 2130969288, 2130969597, 2130969645, 2130969647, 2130969648, 2130969649, 2130969650, 2130969785, 2130970030};
    public static final int[] styleableIdsL3 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968999, 2130969183, 2130969595, 2130969597, 2130970030, 2130970032, 2130970064, 2130970065, 2130970066, 2130970067, 2130970068};
    public static final int[] styleableIdsM3 = {2130969183, 2130969597, 2130969598, 2130969599, 2130969618, 2130969620, 2130969621, 2130970034, 2130970035, 2130970036, 2130970058, 2130970059, 2130970060};
    public static final int[] styleableIdsN3 = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968715, 2130968716, 2130968717, 2130968800, 2130968938, 2130968939, 2130969188, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969370, 2130969375, 2130969486, 2130969491, 2130969538, 2130969543};
    public static final int[] styleableIdsO3 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130969037, 2130969042, 2130969530, 2130969768};
    public static final int[] styleableIdsP3 = {16842931, 16842996, 16842997, 16843137};
    /**
     * styleableIdsQ3 ends with 2130970024, which is also the last value of styleableIdsD6Upper.
     */
    public static final int[] styleableIdsQ3 = {2130969242, 2130969246, 2130970024};
    public static final int[] styleableIdsU3 = {16843436, 16843437};
    public static final int[] styleableIdsV3 = {2130968688, 2130968689, 2130968690, 2130968691, 2130968695};
    /**
     * styleableIdsW3 holds six consecutive values from 2130969432 to 2130969437.
     */
    public static final int[] styleableIdsW3 = {2130969432, 2130969433, 2130969434, 2130969435, 2130969436, 2130969437};
    public static final int[] styleableIdsX3 = {16843296, 16843916, 2130969061, 2130969778, 2130969779, 2130969780, 2130969781};
    /**
     * styleableIdsF3Upper has 22 entries. It holds 2130968972 at position 8, the value missing
     * from styleableIdsL6, and its positions 1 to 4 hold the same four values that begin
     * styleableIdsP4.
     */
    public static final int[] styleableIdsF3Upper = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968695, 2130968696, 2130968972, 2130969069, 2130969219, 2130969222, 2130969223, 2130969224, 2130969227, 2130969228, 2130969701, 2130969752, 2130969760, 2130969829, 2130969830, 2130970001};
    public static final int[] styleableIdsA4 = {16842766, 2130968805, 2130969748, 2130969784};
    public static final int[] styleableIdsF4 = {16843277, 2130968695, 2130969014, 2130969015, 2130969016, 2130969017, 2130969611, 2130969685, 2130970080, 2130970081, 2130970082};
    public static final int[] styleableIdsP4 = {16843191, 16843192, 16843193, 16843194, 2130969260, 2130969272, 2130969273, 2130969280, 2130969281, 2130969286};
    public static final int[] styleableIdsA4Upper = {16843237, 2130968783, 2130968807, 2130968809, 2130968810, 2130968811, 2130968812, 2130969701, 2130969752, 2130969760, 2130969820, 2130969829, 2130969830};
    public static final int[] styleableIdsB4 = {16843015, 2130968760, 2130968762, 2130968764, 2130968765, 2130968770, 2130968799, 2130968814, 2130969087, 2130969094, 2130970050};
    public static final int[] styleableIdsM4 = {2130969821, 2130969822};
    public static final int[] styleableIdsN4 = {2130969038, 2130969040, 2130969041, 2130969043, 2130969297};
    public static final int[] styleableIdsO4 = {2130968770, 2130970050};
    /**
     * styleableIdsR4 is the pair 2130969752, 2130969760. These two values also appear side by side
     * in many other arrays, for example at positions 37 and 38 of styleableIdsA1.
     */
    public static final int[] styleableIdsR4 = {2130969752, 2130969760};
    public static final int[] styleableIdsU4 = {2130969962, 2130969963, 2130969964, 2130969965, 2130970019, 2130970020, 2130970021};
    public static final int[] styleableIdsV4 = {16843958, 16844159, 2130969384};
    /**
     * styleableIdsV4 and styleableIdsZ4 differ only in their first value and share the last two,
     * 16844159 and 2130969384.
     */
    public static final int[] styleableIdsZ4 = {16842804, 16844159, 2130969384};
    public static final int[] styleableIdsD5 = {2130968695, 2130968849, 2130969289};
    public static final int[] styleableIdsH5 = {2130969404, 2130969406, 2130969605, 2130969839, 2130969987};
    /**
     * styleableIdsN5 has six entries. styleableIdsO5 holds its first five but has 16843233 where
     * N5 ends with 16843232.
     */
    public static final int[] styleableIdsN5 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    /**
     * styleableIdsO5 has 23 entries: thirteen small values, then ten large ones ending with
     * 2130970009.
     */
    public static final int[] styleableIdsO5 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968614, 2130968634, 2130968636, 2130968648, 2130968942, 2130969227, 2130969228, 2130969616, 2130969766, 2130970009};
    public static final int[] styleableIdsP5 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969672, 2130969832};
    /**
     * styleableIdsQ5 holds six consecutive values from 2130969544 to 2130969549.
     */
    public static final int[] styleableIdsQ5 = {2130969544, 2130969545, 2130969546, 2130969547, 2130969548, 2130969549};
    public static final int[] styleableIdsR5 = {2130968652, 2130968655, 2130969048, 2130969594, 2130969596, 2130969645, 2130969678, 2130969679, 2130969680, 2130970030};
    public static final int[] styleableIdsS5 = {2130969619, 2130969622};
    public static final int[] styleableIdsT5 = {2130968658, 2130968996, 2130969304, 2130969555, 2130969595, 2130969771};
    public static final int[] styleableIdsU5 = {2130969020, 2130969305};
    public static final int[] styleableIdsV5 = {2130969883, 2130969884, 2130969885};
    public static final int[] styleableIdsW5 = {16843093, 16843097, 16843173, 2130969427, 2130969752};
    public static final int[] styleableIdsC5 = {2130968637, 2130968695, 2130969069, 2130969258, 2130969259, 2130969264, 2130969265, 2130969269, 2130969270, 2130969271, 2130969283, 2130969284, 2130969285, 2130969286, 2130969294, 2130969531};
    public static final int[] styleableIdsT5Upper = {2130969194, 2130969267, 2130969533, 2130969629, 2130969634, 2130969636, 2130969752, 2130969760};
    /**
     * styleableIdsU5Upper has 36 entries, so positions 0 to 35 are valid. It includes the pair
     * 2130969752, 2130969760 at positions 29 and 30.
     */
    public static final int[] styleableIdsU5Upper = {16842931, 16842964, 16842973, 16843039, 2130968737, 2130969040, 2130969041, 2130969059, 2130969069, 2130969194, 2130969259, 2130969261, 2130969263, 2130969264, 2130969265, 2130969266, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969282, 2130969284, 2130969286, 2130969287, 2130969531, 2130969752, 2130969760, 2130969833, 2130969834, 2130969835, 2130969836, 2130970010};
    public static final int[] styleableIdsV5Upper = {2130968846, 2130969881};
    public static final int[] styleableIdsW5Upper = {2130968675, 2130969045, 2130969046, 2130969047, 2130969382, 2130969480, 2130969490, 2130969600, 2130969609, 2130969624, 2130969702, 2130969801, 2130969802, 2130969803, 2130969804, 2130969805, 2130970011, 2130970012, 2130970013};
    public static final int[] styleableIdsX5 = {16843126, 16843465, 2130969626};
    public static final int[] styleableIdsY5 = {2130969817};
    public static final int[] styleableIdsZ5 = {16842972, 16843551, 2130969346, 2130969595, 2130970061};
    public static final int[] styleableIdsA6 = {2130969460};
    public static final int[] styleableIdsC6 = {2130969541, 2130970052};
    public static final int[] styleableIdsD6 = {2130969628, 2130969635};
    public static final int[] styleableIdsE6 = {16842948, 16842987, 16842993, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969306, 2130969700, 2130969792, 2130969807};
    public static final int[] styleableIdsG6 = {2130969252};
    public static final int[] styleableIdsH6 = {2130968725};
    public static final int[] styleableIdsJ6 = {16842804, 16843087, 16843088, 2130968695, 2130969021, 2130969024, 2130969069, 2130969181, 2130969203, 2130969605, 2130969829, 2130969830, 2130969985};
    public static final int[] styleableIdsK6 = {16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968653, 2130968654, 2130968677, 2130968685, 2130968695, 2130968851, 2130968932, 2130969023, 2130969186, 2130969194, 2130969203, 2130969230, 2130969303, 2130969681, 2130969682, 2130969737, 2130969738, 2130969739, 2130969837, 2130969846, 2130970049, 2130970062};
    /**
     * styleableIdsL6 has ten entries. Its run from 2130968967 to 2130968977 lacks 2130968972, so
     * entries from position 5 onward hold one more than position + 2130968967.
     */
    public static final int[] styleableIdsL6 = {2130968967, 2130968968, 2130968969, 2130968970, 2130968971, 2130968973, 2130968974, 2130968975, 2130968976, 2130968977};
    public static final int[] styleableIdsW6 = {2130968949, 2130968950, 2130968951, 2130968952, 2130968953, 2130968954, 2130968955, 2130969752, 2130969760, 2130969829, 2130969830};
    public static final int[] styleableIdsX6 = {16843039, 16843040, 16843840, 2130968695, 2130968720, 2130968966, 2130969752, 2130969760};
    /**
     * styleableIdsD6Upper has 30 entries. Its large values run in short blocks, for example
     * 2130969972 to 2130969976, and then 2130969980 to 2130969982.
     */
    public static final int[] styleableIdsD6Upper = {16842766, 16842788, 16843078, 16843486, 16843487, 2130969189, 2130969190, 2130969292, 2130969293, 2130969542, 2130969959, 2130969960, 2130969961, 2130969966, 2130969967, 2130969968, 2130969972, 2130969973, 2130969974, 2130969975, 2130969976, 2130969980, 2130969981, 2130969982, 2130970015, 2130970016, 2130970017, 2130970022, 2130970023, 2130970024};
    public static final int[] styleableIdsE6Upper = {2130969789, 2130969790, 2130969791};
    public static final int[] styleableIdsF6Upper = {16843039, 2130968635, 2130968656, 2130968692, 2130968695, 2130968696, 2130969069, 2130969481, 2130969752, 2130969760};
    public static final int[] styleableIdsQ6 = {16842930, 16843126, 16843131, 16843362, 2130969666};
    public static final int[] styleableIdsR6 = {16842960, 2130968940};
    public static final int[] styleableIdsS6 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] styleableIdsT6 = {16843161};
    public static final int[] styleableIdsU6 = {2130969025};
    public static final int[] styleableIdsV6Upper = {16843044, 16843045, 16843074, 2130969772, 2130969800, 2130969848, 2130969849, 2130969851, 2130969969, 2130969970, 2130969971, 2130970014, 2130970026, 2130970027};
    public static final int[] styleableIdsW6Upper = {2130970050};
    public static final int[] styleableIdsX6Upper = {16842754, 16842994, 16843087};
    /**
     * styleableIdsY6 has 27 entries and lacks 2130969874 and 2130969877 from its otherwise
     * consecutive run. Position 22 therefore holds 2130969875, and position 24 holds 2130969878.
     */
    public static final int[] styleableIdsY6 = {2130969852, 2130969853, 2130969854, 2130969855, 2130969856, 2130969857, 2130969858, 2130969859, 2130969860, 2130969861, 2130969862, 2130969863, 2130969864, 2130969865, 2130969866, 2130969867, 2130969868, 2130969869, 2130969870, 2130969871, 2130969872, 2130969873, 2130969875, 2130969876, 2130969878, 2130969879, 2130969880};
    /**
     * styleableIdsA7 has 16 entries, twelve small and four large.
     */
    public static final int[] styleableIdsA7 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969169, 2130969178, 2130969886, 2130969941};
    public static final int[] styleableIdsO7 = {2130969936};
    public static final int[] styleableIdsQ7 = {16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968742, 2130968743, 2130968744, 2130968745, 2130968746, 2130968747, 2130968748, 2130968749, 2130968750, 2130968751, 2130968752, 2130968978, 2130968979, 2130968980, 2130968981, 2130968982, 2130968983, 2130968997, 2130968998, 2130969075, 2130969076, 2130969077, 2130969078, 2130969079, 2130969080, 2130969081, 2130969082, 2130969088, 2130969089, 2130969090, 2130969091, 2130969092, 2130969093, 2130969095, 2130969096, 2130969100, 2130969197, 2130969198, 2130969199, 2130969200, 2130969206, 2130969207, 2130969208, 2130969209, 2130969640, 2130969641, 2130969642, 2130969643, 2130969644, 2130969654, 2130969655, 2130969656, 2130969668, 2130969669, 2130969670, 2130969752, 2130969760, 2130969810, 2130969811, 2130969812, 2130969813, 2130969814, 2130969815, 2130969816, 2130969843, 2130969844, 2130969845};
    public static final int[] styleableIdsL9 = {16842804, 2130969083, 2130969084};
    public static final int[] styleableIdsP9 = {16842927, 16843072, 2130968761, 2130968859, 2130968860, 2130968943, 2130968944, 2130968945, 2130968946, 2130968947, 2130968948, 2130969403, 2130969405, 2130969483, 2130969531, 2130969603, 2130969604, 2130969666, 2130969838, 2130969840, 2130969841, 2130969986, 2130969990, 2130969991, 2130969992, 2130969993, 2130969994, 2130969995, 2130969997, 2130969998};
    public static final int[] styleableIdsQ9 = {16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968695, 2130969769};
    /**
     * All twelve values of styleableIdsA9 appear in styleableIdsI3, each one position later,
     * because I3 starts with an extra value, 16843551.
     */
    public static final int[] styleableIdsA9 = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130970028};
    public static final int[] styleableIdsB9 = {16842960, 2130968684, 2130968936, 2130968937, 2130969064, 2130969305, 2130969592, 2130969645, 2130969808, 2130970029, 2130970031};
    /**
     * The first value of styleableIdsC9, 2130968940, is the second value of styleableIdsR6.
     */
    public static final int[] styleableIdsC9 = {2130968940, 2130969694, 2130969695, 2130969696, 2130969697};
    public static final int[] styleableIdsD9 = {16842752, 16842970, 2130969630, 2130969633, 2130969956};
    /**
     * All three values of styleableIdsE9 are also in styleableIdsF3Upper, at positions 0, 6 and 7.
     */
    public static final int[] styleableIdsE9 = {16842964, 2130968695, 2130968696};
    /**
     * styleableIdsF9's single value, 16842948, is also the first entry of styleableIdsF2,
     * styleableIdsG2, styleableIdsI2, styleableIdsN3 and styleableIdsE6.
     */
    public static final int[] styleableIdsF9 = {16842948};
    public static final int[] styleableIdsG9 = {16842960, 16842994, 16842995};

    /**
     * The only constructor is private and empty, so code outside this class cannot create an
     * instance.
     */
    private ResourceIds() {
    }
}
