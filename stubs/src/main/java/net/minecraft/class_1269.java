// Stand-in for Minecraft's ActionResult (util/ActionResult).
package net.minecraft;

public interface class_1269 {
    class_1269 field_5812 = new Outcome("SUCCESS", true);
    class_1269 field_21466 = new Outcome("CONSUME", true);
    class_1269 field_5814 = new Outcome("FAIL", false);
    class_1269 field_5811 = new Outcome("PASS", false);

    /** Whether the interaction took place (success or consume). */
    boolean isAccepted();

    record Outcome(String name, boolean accepted) implements class_1269 {
        public boolean isAccepted() {
            return accepted;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
