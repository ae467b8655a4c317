// Stand-in for the BuildCraft API's IPipeTile, for its pipe types.
package buildcraft.api.transport;

public interface IPipeTile {

    enum PipeType {
        /**
         * Only ITEM here; BuildCraft's also lists fluid, power and structure.
         */
        ITEM
    }

}
