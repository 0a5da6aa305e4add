// Stand-in for Minecraft's Random (util/math/random/Random).
package net.minecraft;

public interface class_5819 {
    static class_5819 create() {
        // Both factories wrap java.util.Random, which tolerates use from several threads; the
        // game's checked random throws once two threads draw from it at once.
        return new Simple(new java.util.Random());
    }

    static class_5819 create(long seed) {
        return new Simple(new java.util.Random(seed));
    }

    int method_43048(int bound);

    float method_43057();

    int nextInt();

    long nextLong();

    double nextDouble();

    boolean nextBoolean();

    double nextGaussian();

    void setSeed(long seed);

    /** Plain implementation over java.util.Random. */
    final class Simple implements class_5819 {
        private final java.util.Random random;

        Simple(java.util.Random random) {
            this.random = random;
        }

        public int method_43048(int bound) {
            return random.nextInt(bound);
        }

        public float method_43057() {
            return random.nextFloat();
        }

        public int nextInt() {
            return random.nextInt();
        }

        public long nextLong() {
            return random.nextLong();
        }

        public double nextDouble() {
            return random.nextDouble();
        }

        public boolean nextBoolean() {
            return random.nextBoolean();
        }

        public double nextGaussian() {
            return random.nextGaussian();
        }

        public void setSeed(long seed) {
            random.setSeed(seed);
        }
    }
}
