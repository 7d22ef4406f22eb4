#!/usr/bin/env python3
"""Stand-in for the app's API server, which cannot be had here.

Serves JSON over HTTP on this machine from the seed data file beside it and does the work the app
asks of it: it checks the token and the app version, stores profile edits, reminders, reactions,
comments and likes, pages the feed by score, and scores and ranks challenge answers. State lives in
memory: a restart starts again from the seed.

    python3 stubs/server.py [--port 8765] [--min-version 7.0.0] [--seed stubs/seed.json]
"""
import argparse, json, os, re, threading, time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

DAY = 86400000
WORDS = set("me validations access pending users achievements catalog trainings feed dashboard sessions progress "
            "reminders challenges answers results elements reactions comments like".split())
lock = threading.Lock()


def version(text):
    return tuple(int(part) for part in re.findall(r"\d+", text or "0"))


class Api:
    def __init__(self, seed, min_version):
        self.db = seed
        self.min_version = min_version or seed["minVersion"]
        now = int(time.time() * 1000)
        for session in seed["sessions"]:
            session["endDate"] = now + int(session.pop("endInHours") * DAY / 24)
        self.reminders, self.games = {}, {}

    def user_name(self, user_id):
        user = self.db["users"][user_id]
        return user["firstName"] + " " + user["lastName"]

    def challenge(self, challenge_id):
        return next(c for c in self.db["challenges"] if c["id"] == challenge_id)

    def ranking(self, me, challenge):
        players = [dict(userId=p["userId"], name=self.user_name(p["userId"]), score=p["score"], isMe=False) for p in challenge["challengers"]]
        players.append(dict(userId=me, name=self.user_name(me), score=self.games.get((me, challenge["id"]), {}).get("score", 0), isMe=True))
        return sorted(players, key=lambda p: -p["score"])

    def reactions(self, me, element_id):
        given = self.db["reactions"].setdefault(element_id, {})
        counts = {}
        for reaction in given.values():
            counts[reaction] = counts.get(reaction, 0) + 1
        users = [dict(userId=u, name=self.user_name(u), reaction=r) for u, r in given.items()]
        return dict(userId=me, counts=counts, userReaction=given.get(me), users=users)

    def comment(self, me, comment):
        return dict(id=comment["id"], authorId=comment["authorId"], authorName=self.user_name(comment["authorId"]),
                    text=comment["text"], likes=len(comment["likes"]), isLiked=me in comment["likes"])

    def handle(self, me, method, path, body):
        db, parts = self.db, path.strip("/").split("/")
        route = (method, "/".join(p if p in WORDS else "*" for p in parts))
        user = db["users"][me]
        if route == ("GET", "me"):
            return dict(id=me, **{k: user.get(k) for k in ("firstName", "lastName", "jobTitle", "twitter", "linkedIn")})
        if route == ("PUT", "me"):
            user.update({k: body[k] for k in ("firstName", "lastName", "jobTitle", "twitter", "linkedIn")})
            return None
        if route == ("GET", "validations/access"):
            return dict(hasAccess=user["validationsAccess"])
        if route == ("GET", "validations/pending"):
            if user.get("pendingValidations") is None:
                raise RuntimeError("pending validations are unavailable")
            return dict(count=user["pendingValidations"])
        if route == ("GET", "users/*/achievements"):
            return db["achievements"].get(parts[1], [])
        if route == ("GET", "catalog/trainings"):
            return db["trainings"].get(me, [])
        if route == ("POST", "feed"):
            items = [i for i in db["feed"] if body.get("profile") in (None, i["user"]) and i["target"] not in body["alreadyShownTargets"]]
            if body.get("minTotalScore"):
                items = [i for i in items if i["score"] <= body["minTotalScore"]["value"]]
            page = sorted(items, key=lambda i: -i["score"])[:body["limit"]]
            return dict(items=[dict(target=i["target"], title=i["title"], score=i["score"]) for i in page],
                        minTotalScore=dict(value=page[-1]["score"]) if page else None)
        sessions = {s["id"]: s for s in db["sessions"] if s["trainer"] == me}
        if route == ("GET", "dashboard/sessions"):
            def state(learner):
                return "subscribed" if learner["progress"] is None else "finished" if learner["progress"] >= 100 else "started"
            return [dict(id=s["id"], title=s["title"], endDate=s["endDate"],
                         learners=[dict(id=l["userId"], progress=state(l)) for l in s["learners"] if not l["removed"]]) for s in sessions.values()]
        if route == ("GET", "dashboard/sessions/*"):
            s = sessions[parts[2]]
            return dict(id=s["id"], title=s["title"], endDate=s["endDate"])
        if route == ("GET", "dashboard/sessions/*/progress"):
            return [dict(userId=l["userId"], name=self.user_name(l["userId"]), progress=l["progress"], score=l["score"], isRemoved=l["removed"])
                    for l in sessions[parts[2]]["learners"]]
        if route == ("POST", "dashboard/sessions/*/reminders"):
            self.reminders.setdefault(sessions[parts[2]]["id"], []).append(body["userIds"])
            print("reminder stored for session", parts[2], body["userIds"], flush=True)
            return None
        if route == ("GET", "dashboard/sessions/*/reminders"):
            return self.reminders.get(sessions[parts[2]]["id"], [])
        if route == ("GET", "challenges/*"):
            c = self.challenge(parts[1])
            self.games[(me, c["id"])] = dict(score=0, answers={})
            return dict(id=c["id"], title=c["title"], challengers=[p for p in self.ranking(me, c) if not p["isMe"]],
                        elements=[dict(id=e["id"], type=e["type"], text=e["text"], choices=e.get("choices", [])) for e in c["elements"]])
        if route == ("POST", "challenges/*/answers"):
            c, game = self.challenge(parts[1]), self.games[(me, parts[1])]
            element = next(e for e in c["elements"] if e["id"] == body["elementId"])
            correct = body["choice"] == element["answer"] and element["id"] not in game["answers"]
            game["answers"][element["id"]] = body["choice"]
            points = element["points"] if correct else 0
            game["score"] += points
            return dict(correct=correct, rightAnswer=element["answer"], points=points, ranking=self.ranking(me, c))
        if route == ("GET", "challenges/*/results"):
            ranking = self.ranking(me, self.challenge(parts[1]))
            me_ = next(p for p in ranking if p["isMe"])
            return dict(score=me_["score"], rank=ranking.index(me_) + 1, ranking=ranking)
        if route == ("GET", "elements/*/reactions"):
            return self.reactions(me, parts[1])
        if route == ("PUT", "elements/*/reactions"):
            db["reactions"].setdefault(parts[1], {})[me] = body["reaction"]
            return self.reactions(me, parts[1])
        if route == ("DELETE", "elements/*/reactions"):
            db["reactions"].setdefault(parts[1], {}).pop(me, None)
            return self.reactions(me, parts[1])
        if route == ("POST", "elements/*/reactions/comments"):
            db.setdefault("reactionComments", []).append(dict(elementId=parts[1], userId=me, **body))
            print("reaction comment stored for", parts[1], body, flush=True)
            return None
        comments = db["comments"].setdefault(parts[1], []) if parts[0] == "elements" else []
        if route == ("GET", "elements/*/comments"):
            return [self.comment(me, c) for c in comments]
        if route == ("POST", "elements/*/comments"):
            comment = dict(id="m%d" % (sum(len(c) for c in db["comments"].values()) + 1), authorId=me, text=body["text"], likes=[])
            comments.append(comment)
            return self.comment(me, comment)
        if route == ("POST", "elements/*/comments/*/like"):
            comment = next(c for c in comments if c["id"] == parts[3])
            comment["likes"].remove(me) if me in comment["likes"] else comment["likes"].append(me)
            return self.comment(me, comment)
        raise LookupError(path)


class Handler(BaseHTTPRequestHandler):
    def answer(self, code, payload):
        data = b"" if payload is None else json.dumps(payload).encode()
        self.send_response(code if payload is not None or code != 200 else 204)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def serve(self):
        api = self.server.api
        length = int(self.headers.get("Content-Length") or 0)
        body = json.loads(self.rfile.read(length) or b"null")
        token = (self.headers.get("Authorization") or "").removeprefix("Bearer ")
        me = api.db["tokens"].get(token)
        if me is None:
            return self.answer(401, dict(error="Unauthorized"))
        if version(self.headers.get("X-App-Version")) < version(api.min_version):
            return self.answer(426, dict(error="This version of the app is no longer supported"))
        try:
            with lock:
                result = api.handle(me, self.command, self.path.split("?")[0], body)
        except (LookupError, StopIteration) as e:
            return self.answer(404, dict(error="Not found: %s" % e))
        except Exception as e:
            return self.answer(500, dict(error=str(e)))
        self.answer(200, result)

    do_GET = do_POST = do_PUT = do_DELETE = serve


if __name__ == "__main__":
    parser = argparse.ArgumentParser()
    parser.add_argument("--port", type=int, default=8765)
    parser.add_argument("--min-version")
    parser.add_argument("--seed", default=os.path.join(os.path.dirname(os.path.abspath(__file__)), "seed.json"))
    args = parser.parse_args()
    server = ThreadingHTTPServer(("localhost", args.port), Handler)
    server.api = Api(json.load(open(args.seed)), args.min_version)
    print("stub API server on port", args.port, flush=True)
    server.serve_forever()
