/*
 * Runs the BloodMoon plug-in end to end on the Server from stubs. Each test starts a server in a
 * fresh temporary folder and writes plugins/BloodMoon/config.yml by plain text replacement. It
 * then loads the plug-in through the test class loader, so plugin.yml and the classes come from
 * the test classpath. The tests drive the plug-in with console and player commands, with
 * server.tick for time and scheduled tasks, and with world.spawn for creature spawn events, then
 * check chat lines, metadata, attributes, potion effects, sounds and particles. setUp sets server,
 * world and nether, but plugin stays null until enable or load runs, so active() only works after
 * one of them.
 */
package com.velvavia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Server;
import org.bukkit.SimpleWorld;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.SimplePlayer;
import org.bukkit.entity.Zombie;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs BloodMoon as the stand-in server in stubs/ loads it, ticks it and fires its events. */
class BloodMoonTest {

    /**
     * Expected chat lines, as players receive them, with section-sign colour codes.
     */
    private static final String USAGE = "§c/bloodmoon <start|stop|status|reload>";
    private static final String START = "§4§lThe Blood Moon rises! §cMonsters grow stronger...";
    private static final String END = "§6The Blood Moon sets. §eThe night is calm again.";

    /**
     * JUnit makes a new empty folder for each test, so no config.yml carries over from one test to
     * the next.
     */
    @TempDir
    File root;
    private Server server;
    private SimpleWorld world;
    private SimpleWorld nether;
    private BloodMoon plugin;

    @BeforeEach
    void setUp() {
        // The Server constructor adds the overworld first and the nether second, and the two casts
        // below rely on that order.
        server = new Server(root);
        world = (SimpleWorld) server.getWorlds().get(0);
        nether = (SimpleWorld) server.getWorlds().get(1);
    }

    /** Rewrites plugins/BloodMoon/config.yml (at first the bundled one), replacing each pair. */
    private void config(String... replacements) throws IOException {
        // Once the file exists on disk it is the starting text, so later edits build on earlier
        // replacements; before that, the copy of config.yml on the classpath is used.
        File file = new File(root, "plugins/BloodMoon/config.yml");
        String text = file.exists() ? Files.readString(file.toPath())
            : new String(getClass().getResourceAsStream("/config.yml").readAllBytes(), StandardCharsets.UTF_8);
        // Pairs are applied in order, and each search text must be present, so a changed default
        // fails the test instead of silently keeping its value. For example,
        // enable("blood-moon-chance: 0.15", "blood-moon-chance: 1.0") is what lets a later
        // reconfigure("blood-moon-chance: 1.0", "blood-moon-chance: 0") match. String.replace
        // changes every occurrence, not only the first.
        for (int i = 0; i < replacements.length; i += 2) {
            assertTrue(text.contains(replacements[i]), replacements[i]);
            text = text.replace(replacements[i], replacements[i + 1]);
        }
        // The plug-in folder does not exist before the first load, so it is created before
        // writing.
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), text);
    }

    private void enable(String... replacements) throws Exception {
        config(replacements);
        // The config is written before loading, so the edited values are already in place when the
        // plug-in enables.
        plugin = (BloodMoon) server.load(getClass().getClassLoader());
    }

    private void reconfigure(String... replacements) throws IOException {
        config(replacements);
        // The console sender has every permission, so reload goes through without an admin player.
        console("bloodmoon reload");
    }

    private void console(String line) {
        server.dispatchCommand(server.getConsoleSender(), line);
    }

    private boolean active() {
        return plugin.getBloodMoonManager().isActive();
    }

    private SimplePlayer join(World in, double x, double z) {
        // Names come from the online count (player0, player1, ...), and y 64 stands on the flat
        // ground, whose top block is 63.
        return server.join("player" + server.getOnlinePlayers().size(), new Location(in, x, 64, z));
    }

    private SimplePlayer admin() {
        SimplePlayer player = join(world, 0.5, 0.5);
        player.addPermission("bloodmoon.admin");
        return player;
    }

    private LivingEntity spawn(Class<? extends LivingEntity> type, SpawnReason reason) {
        // Every test creature appears at (3, 64, 3) in the overworld. The reason goes into the
        // CreatureSpawnEvent that world.spawn fires for living entities, and that is how NATURAL
        // and CUSTOM spawns are told apart.
        return world.spawn(new Location(world, 3, 64, 3), type, reason);
    }

    private static double maxHealth(LivingEntity entity) {
        return entity.getAttribute(Attribute.MAX_HEALTH).getBaseValue();
    }

    private List<LivingEntity> shadows() {
        return world.getEntities().stream().filter(e -> e.hasMetadata("bloodmoon_shadow"))
            .map(LivingEntity.class::cast).toList();
    }

    /** Each effect's type name, with its duration and amplifier. */
    private static Map<String, List<Integer>> effects(LivingEntity entity) {
        // Collectors.toMap throws IllegalStateException if two active effects share a type name,
        // so each type may appear only once.
        return entity.getActivePotionEffects().stream().collect(Collectors.toMap(
            effect -> effect.getType().getName(), effect -> List.of(effect.getDuration(), effect.getAmplifier())));
    }

    /** The damage that a hit of 4 by the damager leaves on the target. */
    private static double hit(LivingEntity target, Entity damager) {
        // Health is put back after the hit, so one target can be measured against several
        // damagers. The result is the damage after any multiplier: 5.2 from a buffed mob means 4 ×
        // 1.3.
        double before = target.getHealth();
        target.damage(4, damager);
        double taken = before - target.getHealth();
        target.setHealth(before);
        return taken;
    }

    @Test
    void enableWritesConfigAndDisableEndsRunningMoon() throws Exception {
        List<String> log = new ArrayList<>();
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                log.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        // The plug-in's log lines are caught through the java.util.logging logger named BloodMoon.
        // The handler is removed in finally so it does not keep collecting in later tests.
        Logger.getLogger("BloodMoon").addHandler(handler);
        try {
            // Loading without calling config() first shows that enabling alone creates config.yml.
            plugin = (BloodMoon) server.load(getClass().getClassLoader());
            assertTrue(new File(root, "plugins/BloodMoon/config.yml").isFile());
            assertEquals(List.of("BloodMoon plugin enabled!"), log);
            SimplePlayer player = join(world, 0.5, 0.5);
            console("bloodmoon start");
            assertTrue(spawn(Monster.class, SpawnReason.NATURAL).hasMetadata("bloodmoon_buffed"));

            // Stopping disables the plug-in while the moon is up, which must broadcast END and log
            // the disabled line.
            server.stop();
            assertEquals(List.of("BloodMoon plugin enabled!", "BloodMoon plugin disabled!"), log);
            assertEquals(List.of(START, END), player.getMessages());
        } finally {
            Logger.getLogger("BloodMoon").removeHandler(handler);
        }
    }

    @Test
    void commandNeedsAdminPermissionThenAnArgument() throws Exception {
        enable();
        SimplePlayer player = join(world, 0.5, 0.5);
        // Without bloodmoon.admin, both the bare command and a valid argument are refused. So the
        // permission check comes before argument handling, and nothing starts.
        server.dispatchCommand(player, "/bloodmoon");
        server.dispatchCommand(player, "/bloodmoon start");
        String denied = "§cYou do not have permission to use this command.";
        assertEquals(List.of(denied, denied), player.getMessages());
        assertFalse(active());

        player.addPermission("bloodmoon.admin");
        player.getMessages().clear();
        server.dispatchCommand(player, "/bloodmoon");
        // With the permission, a missing argument and an unknown one both give the usage line.
        server.dispatchCommand(player, "/bloodmoon dance");
        assertEquals(List.of(USAGE, USAGE), player.getMessages());
    }

    @Test
    void startBroadcastsOnceAndAlwaysConfirms() throws Exception {
        enable();
        SimplePlayer player = admin();
        // Upper-case START is accepted. The second start, made while the moon is already up, sends
        // only the confirmation, so the rising broadcast appears once.
        server.dispatchCommand(player, "/bloodmoon START");
        server.dispatchCommand(player, "/bloodmoon start");
        assertEquals(List.of(START, "§aBlood moon started.", "§aBlood moon started."), player.getMessages());
        assertTrue(active());
    }

    @Test
    void stopBroadcastsTheEnd() throws Exception {
        enable();
        SimplePlayer player = admin();
        console("bloodmoon start");
        player.getMessages().clear();
        server.dispatchCommand(player, "/bloodmoon stop");
        assertEquals(List.of(END, "§aBlood moon stopped."), player.getMessages());
        assertFalse(active());
    }

    @Test
    void statusFollowsTheMoon() throws Exception {
        enable();
        SimplePlayer player = admin();
        server.dispatchCommand(player, "/bloodmoon status");
        console("bloodmoon start");
        server.dispatchCommand(player, "/bloodmoon status");
        assertEquals(List.of("§7No blood moon is active.", START, "§cA blood moon is active."), player.getMessages());
    }

    @Test
    void reloadReadsEditedConfigAndReschedulesTheCheck() throws Exception {
        enable();
        SimplePlayer player = admin();
        // 50 ticks run on the load-time schedule first, so that reload lands halfway through a
        // 100-tick period.
        server.tick(50);
        config("blood-moon-chance: 0.15", "blood-moon-chance: 1.0",
            "command-status-inactive: \"&7No blood moon is active.\"", "command-status-inactive: \"&aCalm\"");
        server.dispatchCommand(player, "/bloodmoon reload");
        server.dispatchCommand(player, "/bloodmoon status");
        assertEquals(List.of("§aBloodMoon config reloaded.", "§aCalm"), player.getMessages());

        // The first check after reload comes 100 ticks later: after 99 ticks the moon is still
        // down, and after 100 it rises at chance 1.0. A check left on the load-time schedule would
        // have fired 50 ticks after reload and broken the assertFalse.
        world.setTime(13000);
        server.tick(99);
        assertFalse(active());
        server.tick(1);
        assertTrue(active());
    }

    @Test
    void nightfallRollsOnceAndDaybreakInEveryOverworldEnds() throws Exception {
        // Night is set before loading, so the first check, 100 ticks after enable, rolls at chance
        // 1.0.
        world.setTime(13000);
        enable("blood-moon-chance: 0.15", "blood-moon-chance: 1.0");
        SimplePlayer player = join(world, 0.5, 0.5);
        server.tick(99);
        assertFalse(active());
        server.tick(1);
        assertEquals(List.of(START), player.getMessages());
        server.tick(200);
        assertTrue(active());

        // After a manual stop, 400 more ticks of the same night (full time 13300 to 13700) bring
        // no new moon, so a night gets a single roll.
        console("bloodmoon stop");
        server.tick(400);
        assertFalse(active());

        console("bloodmoon start");
        // Day in the overworld ends the moon even though the nether is at night. setTime(1000)
        // moves forward to the next morning.
        nether.setTime(13000);
        world.setTime(1000);
        server.tick(200);
        assertFalse(active());
        assertEquals(END, player.getMessages().get(player.getMessages().size() - 1));
    }

    @Test
    void netherNightAndZeroChanceStartNothing() throws Exception {
        // With only the nether at night, chance 1.0 starts nothing over 300 ticks.
        nether.setTime(13000);
        enable("blood-moon-chance: 0.15", "blood-moon-chance: 1.0");
        server.tick(300);
        assertFalse(active());

        // The search text is 1.0 because enable already wrote it. With chance 0, 1000 ticks of
        // overworld night start nothing.
        reconfigure("blood-moon-chance: 1.0", "blood-moon-chance: 0");
        world.setTime(13000);
        server.tick(1000);
        assertFalse(active());
    }

    @Test
    void naturalMonstersAreBuffedOnlyDuringMoon() throws Exception {
        // Spawn chance 0 keeps shadows from appearing and adding entities to these checks.
        enable("spawn-chance: 0.05", "spawn-chance: 0");
        assertFalse(spawn(Monster.class, SpawnReason.NATURAL).hasMetadata("bloodmoon_buffed"));
        console("bloodmoon start");
        LivingEntity mob = spawn(Monster.class, SpawnReason.NATURAL);
        assertTrue(mob.hasMetadata("bloodmoon_buffed"));
        // The buff multiplies max health by 1.5 (20 to 30) and raises health to the new maximum,
        // and movement speed goes from 0.23 to 0.345.
        assertEquals(30, maxHealth(mob));
        assertEquals(30, mob.getHealth());
        assertEquals(0.23 * 1.5, mob.getAttribute(Attribute.MOVEMENT_SPEED).getValue(), 1e-9);

        // A CUSTOM spawn and a living entity that is not a Monster both stay at 20 max health.
        for (LivingEntity left : List.of(spawn(Monster.class, SpawnReason.CUSTOM),
                spawn(LivingEntity.class, SpawnReason.NATURAL))) {
            assertFalse(left.hasMetadata("bloodmoon_buffed"));
            assertEquals(20, maxHealth(left));
        }
        // The following key, speed-multiplier, pins the edit to the enabled flag of the section
        // that holds it; turning that flag off stops the buff on new spawns.
        reconfigure("  enabled: true\n  speed-multiplier", "  enabled: false\n  speed-multiplier");
        assertEquals(20, maxHealth(spawn(Monster.class, SpawnReason.NATURAL)));
    }

    @Test
    void naturalSpawnsBringShadowsUpToMaxActive() throws Exception {
        enable("spawn-chance: 0.05", "spawn-chance: 1.0", "max-active: 10", "max-active: 2");
        console("bloodmoon start");
        // At chance 1.0, each of the three natural spawns would bring a shadow, but max-active 2
        // caps them at two.
        for (int i = 0; i < 3; i++) {
            spawn(Monster.class, SpawnReason.NATURAL);
        }
        List<LivingEntity> shadows = shadows();
        assertEquals(2, shadows.size());
        LivingEntity shadow = shadows.get(0);
        assertTrue(shadow instanceof Zombie);
        assertEquals("§8Shadow", shadow.getCustomName());
        assertFalse(shadow.isCustomNameVisible());
        assertFalse(shadow.hasMetadata("bloodmoon_buffed"));
        // Each shadow gets speed at amplifier 3 and invisibility at amplifier 0, both lasting
        // 999999 ticks.
        assertEquals(Map.of("SPEED", List.of(999999, 3), "INVISIBILITY", List.of(999999, 0)), effects(shadow));

        // Killing one shadow removes it from the world, and the next natural spawn tops the count
        // back up to 2, so the cap counts only shadows still present.
        shadow.damage(100, join(world, 0.5, 0.5));
        assertFalse(world.getEntities().contains(shadow));
        spawn(Monster.class, SpawnReason.NATURAL);
        assertEquals(2, shadows().size());
    }

    @Test
    void hitsOnPlayersByBuffedMobsAndShadowsAreMultiplied() throws Exception {
        // Spawn chance 1.0 makes the mob's own natural spawn bring a shadow, which
        // shadows().get(0) then picks up.
        enable("spawn-chance: 0.05", "spawn-chance: 1.0");
        console("bloodmoon start");
        LivingEntity mob = spawn(Monster.class, SpawnReason.NATURAL);
        LivingEntity shadow = shadows().get(0);
        SimplePlayer player = join(world, 0.5, 0.5);
        // A buffed mob turns a hit of 4 on a player into 5.2 (× 1.3), and a shadow turns it into 8
        // (× 2). A plain entity's hit, a hit on a non-player, and a buffed mob's hit after the
        // moon stops all stay at 4.
        assertEquals(5.2, hit(player, mob), 1e-9);
        assertEquals(8, hit(player, shadow), 1e-9);
        assertEquals(4, hit(player, world.spawn(new Location(world, 1, 64, 1), Entity.class)));
        assertEquals(4, hit(spawn(Monster.class, SpawnReason.CUSTOM), mob));
        console("bloodmoon stop");
        assertEquals(4, hit(player, mob));
    }

    @Test
    void ambientSoundsReachOverworldPlayersOnly() throws Exception {
        enable();
        SimplePlayer player = join(world, 0.5, 0.5);
        SimplePlayer inNether = join(nether, 0.5, 0.5);
        console("bloodmoon start");
        // After 20 ticks, the overworld player has heard one sound from the configured list, at
        // volume 0.5 and a pitch from 0.8 to 1.2.
        server.tick(20);
        assertEquals(1, player.getHeardSounds().size());
        SimplePlayer.HeardSound heard = player.getHeardSounds().get(0);
        assertTrue(plugin.getConfigManager().getSounds().contains(heard.sound().name()));
        assertEquals(0.5f, heard.volume());
        assertTrue(heard.pitch() >= 0.8f && heard.pitch() <= 1.2f, "pitch " + heard.pitch());
        // Over the next 300 ticks one more sound plays, and the player in the nether hears none.
        server.tick(300);
        assertEquals(2, player.getHeardSounds().size());
        assertTrue(inNether.getHeardSounds().isEmpty());

        // First the three listed sounds become one unknown name, then the list becomes empty; over
        // 600 more ticks neither change adds a sound, so the count stays at 2.
        reconfigure("    - AMBIENT_CAVE\n    - ENTITY_WITHER_AMBIENT\n    - ENTITY_ENDERMAN_SCREAM", "    - NOT_A_SOUND");
        server.tick(300);
        reconfigure("  sounds:\n    - NOT_A_SOUND", "  sounds: []");
        server.tick(300);
        assertEquals(2, player.getHeardSounds().size());
    }

    @Test
    void dustAppearsAroundOverworldPlayersEachSecond() throws Exception {
        enable();
        join(world, 0.5, 0.5);
        join(nether, 0.5, 0.5);
        console("bloodmoon start");
        // After 10 ticks, one burst of 5 red dust particles has appeared, each within 5 blocks of
        // the player horizontally and from y 64 up to, but below, 67. The nether gets none.
        server.tick(10);
        assertEquals(5, world.getParticles().size());
        for (SimpleWorld.SpawnedParticle dust : world.getParticles()) {
            assertEquals(Particle.DUST, dust.particle());
            assertEquals(Color.RED, ((Particle.DustOptions) dust.data()).getColor());
            Location at = dust.location();
            assertTrue(Math.abs(at.getX() - 0.5) <= 5 && Math.abs(at.getZ() - 0.5) <= 5);
            assertTrue(at.getY() >= 64 && at.getY() < 67);
        }
        assertTrue(nether.getParticles().isEmpty());
        // 20 more ticks add exactly one more burst of 5.
        server.tick(20);
        assertEquals(10, world.getParticles().size());

        // The moon is stopped, particles are turned off, and the moon is started again; the next
        // 40 ticks add no particles.
        console("bloodmoon stop");
        reconfigure("particles-enabled: true", "particles-enabled: false");
        console("bloodmoon start");
        server.tick(40);
        assertEquals(10, world.getParticles().size());
    }

    @Test
    void playersUnderOpenSkySufferEffects() throws Exception {
        // Every chance is set to 1.0 so each effect lands on the first pass. Weakness duration 80
        // and slowness amplifier 2 show that those settings are read.
        enable("weakness-chance: 0.3", "weakness-chance: 1.0", "slowness-chance: 0.2", "slowness-chance: 1.0",
            "weakness-duration: 100", "weakness-duration: 80", "slowness-amplifier: 0", "slowness-amplifier: 2");
        SimplePlayer outside = join(world, 0.5, 0.5);
        SimplePlayer roofed = join(world, 10.5, 10.5);
        // A block at y 70 above (10, 10) makes the highest block there 70, above the player's y of
        // 64, so that player counts as roofed. At (0, 0) the top is still the ground at 63.
        world.setBlock(10, 70, 10);
        SimplePlayer inNether = join(nether, 0.5, 0.5);
        console("bloodmoon start");
        server.tick(20);
        // One pass costs 0.5 health and gives blindness for 100 ticks, weakness for 80 and
        // slowness for 100 at amplifier 2.
        assertEquals(19.5, outside.getHealth());
        assertEquals(Map.of("BLINDNESS", List.of(100, 0), "WEAKNESS", List.of(80, 0), "SLOWNESS", List.of(100, 2)),
            effects(outside));
        for (SimplePlayer spared : List.of(roofed, inNether)) {
            assertEquals(20, spared.getHealth());
            assertTrue(spared.getActivePotionEffects().isEmpty());
        }

        // With outside-only off, the roofed player is hurt too (20 to 19.5). The outside player,
        // at 1.2, ends at 1 rather than 0.7, so the damage never takes health below 1.
        outside.setHealth(1.2);
        reconfigure("outside-only: true", "outside-only: false");
        server.tick(60);
        assertEquals(1, outside.getHealth());
        assertEquals(19.5, roofed.getHealth());
    }
}
