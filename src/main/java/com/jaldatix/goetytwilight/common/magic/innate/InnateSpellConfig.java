package com.jaldatix.goetytwilight.common.magic.innate;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.neoforged.fml.loading.FMLPaths;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The innate spells every lich servant can cast without a focus bag. The server keeps them in an
 * NBT file in the config folder, read on first use; clients hold the copy the server last synced.
 */
public class InnateSpellConfig {
    private static final Logger LOGGER = LoggerFactory.getLogger(InnateSpellConfig.class);
    private static final String FILE_NAME = "goetytwilight-innate_spells.dat";

    /**
     * Replaced as a whole, never changed in place, so a list handed out stays as it was.
     */
    private static List<InnateSpellEntry> entries;

    public static synchronized List<InnateSpellEntry> getSpellEntries() {
        if (entries == null) {
            entries = load();
        }
        return entries;
    }

    public static synchronized void saveToConfig(List<InnateSpellEntry> newEntries) {
        entries = List.copyOf(newEntries);
        CompoundTag root = new CompoundTag();
        ListTag list = new ListTag();
        for (InnateSpellEntry entry : entries) {
            list.add(entry.toNbt());
        }
        root.put("Entries", list);
        try {
            Path file = configFile();
            Files.createDirectories(file.getParent());
            NbtIo.write(root, file);
        } catch (IOException e) {
            LOGGER.error("Could not save the innate spell config", e);
        }
    }

    public static synchronized void applySyncData(List<InnateSpellEntry> syncedEntries) {
        entries = List.copyOf(syncedEntries);
    }

    private static List<InnateSpellEntry> load() {
        Path file = configFile();
        List<InnateSpellEntry> loaded = new ArrayList<>();
        if (Files.exists(file)) {
            try {
                ListTag list = NbtIo.read(file).getList("Entries", Tag.TAG_COMPOUND);
                for (int i = 0; i < list.size(); i++) {
                    loaded.add(InnateSpellEntry.fromNbt(list.getCompound(i)));
                }
            } catch (IOException e) {
                LOGGER.error("Could not read the innate spell config", e);
            }
        }
        return List.copyOf(loaded);
    }

    private static Path configFile() {
        return FMLPaths.CONFIGDIR.get().resolve(FILE_NAME);
    }
}
