// Stand-in for Curios (a curio item's behaviour, here only its drop rules): only what the mod calls.
package top.theillusivec4.curios.api.type.capability;

public interface ICurio {
    /** What happens to a curio when its wearer dies. */
    enum DropRule {
        DEFAULT
    }
}
