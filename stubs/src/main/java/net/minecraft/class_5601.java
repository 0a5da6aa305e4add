// Stand-in for Minecraft's EntityModelLayer (client/render/entity/model/EntityModelLayer): names one baked model (id and layer name).
package net.minecraft;

public record class_5601(class_2960 id, String name) {
    @Override
    public String toString() {
        return id + "#" + name;
    }
}
