// Stand-in for the Play Games real-time multiplayer client. Auto-match rooms, their members and
// reliable messages are handled in process; service callbacks are posted to the main thread.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.games.multiplayer.realtime.e;
import com.google.android.gms.games.multiplayer.realtime.f;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps auto-match rooms in the shared d_2 state, so players signed in within one process are
 * matched with each other, and delivers room updates, connection notices and reliable messages by
 * posting callbacks rather than through a network service. A player joins the first room that is
 * not yet connected, is short of its wanted size and does not already hold them; otherwise a room
 * sized for the minimum auto-match count plus one is opened. Once a room fills, every member's
 * config is told it connected.
 */
public class s {
    private final GoogleSignInAccount account;

    s(GoogleSignInAccount account) {
        this.account = account;
    }

    /** Told when a reliable message has been sent. */
    public interface a {
        void a(int status, int token, String recipientId);
    }

    /** Joins an open auto-match room that still wants players, else opens one. */
    public void a(final f config) {
        if (account == null) {
            return;
        }
        d_2.St st = d_2.st();
        String player = st.id(account);
        Room found = null;
        for (Room room : st.rooms) {
            if (!room.connected && room.members.size() < room.wanted && room.a_(player) == null) {
                found = room;
                break;
            }
        }
        final boolean opened = found == null;
        if (opened) {
            // With no criteria bundle, opponents is 0, so the room wants one player and connects
            // as soon as it opens.
            int opponents = config.criteria == null ? 0 : config.criteria.getInt("min_automatch_players");
            found = new Room("room" + ++st.counter, opponents + 1);
            st.rooms.add(found);
        }
        final Room room = found;
        room.members.add(new Member("p" + ++st.counter, player, account.toString(), config));
        d_2.post(() -> {
            if (opened) {
                config.update.a(0, room);
            } else {
                config.update.b(0, room);
            }
        });
        if (room.members.size() >= room.wanted) {
            room.connected = true;
            for (final Member m : room.members) {
                d_2.post(() -> {
                    if (m.config.status != null) {
                        m.config.status.c(room);
                    }
                    m.config.update.c(0, room);
                });
            }
        }
    }

    /** The host's waiting-room screen. */
    public Task<Intent> a(e room, int minToStart) {
        return Tasks.forResult(new Intent("com.google.android.gms.games.SHOW_WAITING_ROOM").putExtra("room", room.b()));
    }

    /** Leaves a room; the update callback then hears left. */
    public Task<Void> a(f config, final String roomId) {
        if (account != null) {
            d_2.St st = d_2.st();
            Room room = find(st, roomId);
            Member me = room == null ? null : room.member(st.id(account));
            if (me != null) {
                room.members.remove(me);
                if (room.members.isEmpty()) {
                    st.rooms.remove(room);
                }
                config = me.config;
            }
        }
        final f left = config;
        if (left != null) {
            d_2.post(() -> {
                left.update.a(0, roomId);
            });
        }
        return Tasks.forResult(null);
    }

    /** Sends a reliable message; the task gives its token. */
    public Task<Integer> a(byte[] data, String roomId, final String recipientId, final a sent) {
        if (account == null) {
            return d_2.signedOut();
        }
        d_2.St st = d_2.st();
        Room room = find(st, roomId);
        final Member from = room == null ? null : room.member(st.id(account));
        final Member to = room == null ? null : room.b_(recipientId);
        if (from == null || to == null) {
            return Tasks.forException(new com.google.android.gms.common.api.b(7000, "Not in this room"));
        }
        final int token = ++st.counter;
        final byte[] copy = data.clone();
        d_2.post(() -> {
            if (to.config.messages != null) {
                to.config.messages.a(new com.google.android.gms.games.multiplayer.realtime.b() {
                    @Override
                    public String a() {
                        return from.id;
                    }

                    @Override
                    public byte[] b() {
                        return copy;
                    }
                });
            }
            if (sent != null) {
                sent.a(0, token, recipientId);
            }
        });
        return Tasks.forResult(token);
    }

    private static Room find(d_2.St st, String roomId) {
        for (Room room : st.rooms) {
            if (room.id.equals(roomId)) {
                return room;
            }
        }
        return null;
    }

    static final class Room implements e {
        final String id;
        final int wanted;
        final List<Member> members = new ArrayList<>();
        boolean connected;

        Room(String id, int wanted) {
            this.id = id;
            this.wanted = wanted;
        }

        Member member(String playerId) {
            for (Member m : members) {
                if (m.player.equals(playerId)) {
                    return m;
                }
            }
            return null;
        }

        @Override
        public String b() {
            return id;
        }

        @Override
        public ArrayList<com.google.android.gms.games.multiplayer.e> i() {
            return new ArrayList<com.google.android.gms.games.multiplayer.e>(members);
        }

        @Override
        public String a_(String playerId) {
            Member m = member(playerId);
            return m == null ? null : m.id;
        }

        @Override
        public Member b_(String participantId) {
            for (Member m : members) {
                if (m.id.equals(participantId)) {
                    return m;
                }
            }
            return null;
        }
    }

    static final class Member implements com.google.android.gms.games.multiplayer.e {
        final String id, player, name;
        final f config;

        Member(String id, String player, String name, f config) {
            this.id = id;
            this.player = player;
            this.name = name;
            this.config = config;
        }

        @Override
        public String i() {
            return id;
        }

        @Override
        public String f() {
            return name;
        }

        @Override
        public String getHiResImageUrl() {
            return null;
        }
    }
}
