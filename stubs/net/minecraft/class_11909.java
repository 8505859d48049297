// Stand-in for the game's Click (class_11909): only the members this mod calls, written from its callers.
package net.minecraft;

public record class_11909(double comp_4798, double comp_4799, class_11910 comp_4800) {
    public int method_74245() {
        return comp_4800.comp_4801();
    }
}
