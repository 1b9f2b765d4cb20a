/*
 * Runs one chat command as soon as it is constructed: the constructor stores the sender and
 * message and immediately calls execute. execute splits the message into a label and arguments,
 * then compares the label against fixed command words and acts on the sender, the game's player,
 * the terrain or an inventory. Any exception thrown while a command runs, such as a missing or
 * non-numeric argument, is caught and reported to the sender as "Internal Server Error".
 */
package com.solvevia.game;

public class CommandExecutor {

    PlayerController sender;
    String message;

    public CommandExecutor(PlayerController sender, String message) {
        this.sender = sender;
        this.message = message;
        execute();
    }

    public void execute() {
        // Splitting on a single space means two spaces in a row produce an empty argument, and the
        // label is matched exactly as typed, so a match needs the message to start with the bare
        // word (for example "give 4 10" gives label "give" and args ["4","10"]).
        String split[] = message.split(" ");
        String label = split[0];

        String args[] = new String[split.length - 1];

        for (int i = 1; i < split.length; i++) {
            args[i - 1] = split[i];
        }

        try {
            if (label.equals("help")) {
                sender.sendMessage("~~~~~WELCOME TO MINEBLOCK!~~~~~");
                sender.sendMessage(" - /kill   kills you");
                sender.sendMessage(" - /ci    clears your inventory");
                sender.sendMessage(" - /day   makes it day");
                sender.sendMessage(" - /top   puts you on the top most block in your x position");
                sender.sendMessage(" - /give  [id] [amt]  give you an item");
                sender.sendMessage(" - /up    [amt]  puts your character up [amt] many blocks");
            }
            if (label.equals("kill")) {
                // No attacker is passed and 999 is far above the 20-point health ceiling used in
                // LivingEntity, so one call empties health.
                sender.damage(null, 999);
                sender.sendMessage("You have died!");
            }
            if (label.equals("day")) {
                sender.terrain.setTime(0);
                sender.sendMessage("Setting time to day!");
            } else if (label.equals("ci")) {
                MobPlayer pl = sender.mg.getPlayer();
                // Clears the game's player rather than the sender, writing 0 into every slot index
                // of the backing array.
                for (int i = 0; i < pl.inventory.inventory.length; i++) {
                    pl.inventory.setItem(i, 0);
                }
                sender.sendMessage("Inventory Cleared!");
            } else if (label.equals("up")) {
                MobPlayer pl = sender.mg.getPlayer();
                Location ploc = pl.getLocation();
                // A missing argument throws here and ends in the catch below.
                int howmanyup = Integer.parseInt(args[0]);
                // Location.add scales by 16 and negative y is upward, so "up 3" moves the location
                // 48 units up; the block there is set to type 20 before the player is moved onto
                // it.
                ploc.add(0, -howmanyup).getBlock().setType(20);
                pl.setLocation(ploc);
            } else if (label.equals("top")) {
                MobPlayer pl = sender.mg.getPlayer();
                Location ploc = pl.getLocation();
                // The truncated x of the player selects the column whose highest block becomes the
                // new y.
                ploc.setY(pl.terrain.getHighestBlockAtX(ploc.getBlockX()));
                pl.setLocation(ploc);
            } else if (label.equals("give")) {
                if (args.length < 1) {
                    return;
                }
                int id = Integer.parseInt(args[0]);
                int amt = 1;
                // The amount is read only when exactly two arguments are given, otherwise it stays
                // 1, and any extra arguments are ignored.
                if (args.length == 2) {
                    amt = Integer.parseInt(args[1]);
                }
                Inventory inv = sender.inventory;
                int slot = inv.getFirstFreeSlot();
                BlockData b = new BlockData();
                // A fresh BlockData is built and initialised on each give, only to check that the
                // id has a block entry.
                b.init();

                // Rejects a full inventory (-1), a slot index of 36 or above, and ids with no
                // block entry, all under one message.
                if (slot == -1 || slot >= 36 || b.getBlock(id) == null) {
                    sender.sendMessage("[ERROR] Either there is no room in the inventory, or item not yet supported");
                } else {
                    inv.setItem(slot, new ItemStack(id, amt));
                    sender.sendMessage("Here you go!");
                }
            }
        } catch (Exception e) {
            sender.sendMessage("Internal Server Error");
        }
    }
}
