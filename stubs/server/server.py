#!/usr/bin/env python3
"""Stand-in for the quiz-bank API server and the feedback service, for local runs and tests.

Start: python3 stubs/server/server.py <port>   (port 0 picks a free one)
The first line of stdout is "PORT <n>". It binds 127.0.0.1 only and serves any Host, so the app
reaches it through the JVM's http.proxyHost/http.proxyPort (absolute URIs in the request line) as
well as by plain paths. Everything is kept in memory: the catalogue comes from seed.json beside this
file, and accounts, papers, results, marks, errors, orders and feedback from what clients send.
See shared/API.md for the endpoints.
"""
import hashlib
import json
import os
import random
import sys
import threading
import time
import traceback
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

SIGN_KEY = "YOUR_SIGN_KEY"
BASE_URL = "http://www.quizbank.example"
DOWNLOAD_DIR = "/download/"
SEED = os.path.join(os.path.dirname(os.path.abspath(__file__)), "seed.json")
PAPER_TYPES = {"1": "Chapter", "2": "RealPaper", "3": "SmartPaper", "4": "PayPaer"}
STAT_GROUPS = {"RealPaper": "Real", "PayPaer": "Pay"}  # everything else: noRealNoPay
SMART_SIZE = 5


class Fail(Exception):
    """A refusal, sent as {"c": c, "m": m}."""

    def __init__(self, c, m):
        super().__init__(m)
        self.c, self.m = c, m


def ok(data=None, m="ok"):
    reply = {"c": 200, "m": m}
    if data is not None:
        reply["data"] = data
    return reply


def arg(p, name):
    """A string param; absent and the app's "null" both read as ""."""
    value = p.get(name)
    return "" if value is None or value == "null" else str(value)


def md5hex(text):
    return hashlib.md5(text.encode("utf-8")).hexdigest()


def rate(right, total):
    return "%d%%" % round(100.0 * right / total) if total else "0%"


def judge(q, answer):
    if not answer:
        return "NoAnswer"
    return "Right" if answer == q["answer"] else "Error"


def options(q):
    return [{"examQuestionOptionName": chr(ord("A") + i), "examQuestionOptionTitle": text,
             "optionImgUrl": ""} for i, text in enumerate(q["options"])]


class World:
    """The catalogue from the seed plus everything the clients made."""

    def __init__(self, seed):
        self.lock = threading.RLock()
        self.seq = {}
        self.categories, self.cities, self.subjects = {}, {}, {}
        self.nodes, self.questions, self.papers, self.edus = {}, {}, {}, {}
        for cat in seed["categories"]:
            self.categories[cat["id"]] = cat
            for city in cat["cities"]:
                city["categoryId"] = cat["id"]
                self.cities[city["id"]] = city
                for subject in city["subjects"]:
                    self._index(subject)
        self.version = seed["version"]
        self.package_path = DOWNLOAD_DIR + self.version["file"]
        self.package = b"PK\x03\x04" + ("quiz-bank stand-in package, version %d\n"
                                        % self.version["newest"]).encode() * 8
        self.customers, self.names = {}, {}
        self.attempts, self.results, self.orders = {}, {}, {}
        self.corrections, self.feedback = [], []

    def _index(self, subject):
        subject["qids"] = [q["id"] for q in subject["questions"]]
        self.subjects[subject["id"]] = subject
        for q in subject["questions"]:
            q["subjectId"] = subject["id"]
            self.questions[q["id"]] = q

        def walk(node, pid):
            node.update(pId=pid, subjectId=subject["id"], children=node.get("sections", []))
            self.nodes[node["id"]] = node
            leaves = {node["id"]}
            for child in node["children"]:
                leaves |= walk(child, node["id"])
            node["qids"] = [q["id"] for q in subject["questions"] if q["section"] in leaves]
            return leaves

        for chapter in subject["chapters"]:
            walk(chapter, "0")
        for paper in subject["papers"]:
            paper["subjectId"] = subject["id"]
            self.papers[paper["id"]] = paper
        self.edus[subject["edu"]["id"]] = subject

    def next_id(self, kind):
        self.seq[kind] = self.seq.get(kind, 0) + 1
        return str(self.seq[kind])

    # ---- lookups that refuse with 203 ----
    def category(self, p):
        cat = self.categories.get(arg(p, "categoryId"))
        if not cat:
            raise Fail(203, "考试类别不存在")
        return cat

    def customer(self, p):
        c = self.customers.get(arg(p, "customerId"))
        if not c:
            raise Fail(203, "用户不存在，请重新登录")
        return c

    def subject(self, p):
        s = self.subjects.get(arg(p, "subjectId"))
        if not s:
            raise Fail(203, "科目不存在")
        return s

    def question(self, p):
        q = self.questions.get(arg(p, "examQuestionId"))
        if not q:
            raise Fail(203, "试题不存在")
        return q

    def result(self, p, c):
        r = self.results.get(arg(p, "resultId"))
        if not r or r["customerId"] != c["id"]:
            raise Fail(203, "考试记录不存在")
        return r

    def results_of(self, c, s):
        """The customer's handed-in results of a subject, newest first."""
        found = [r for r in self.results.values()
                 if r["customerId"] == c["id"] and r["subjectId"] == s["id"]]
        return sorted(found, key=lambda r: int(r["id"]), reverse=True)

    def has_bought(self, c, s):
        return s["edu"]["id"] in c["bought"]

    # ---- question views ----
    def exam_question(self, q, c):
        """A question as a paper shows it before hand-in: no answer, no analysis."""
        return {"id": q["id"], "examQuestionid": q["id"], "examQuestionTitle": q["title"],
                "examQuestionType": q["type"], "materialType": "Material" if q.get("material") else "",
                "material": q.get("material", ""), "answer": None, "customerAnswer": None,
                "markId": c["marks"].get(q["id"], "-1"), "knowledge": q["knowledge"],
                "analysis": None, "options": options(q)}

    def analysed(self, q, c, answer):
        """A question with its answer, the customer's answer and the verdict."""
        return {"examQuestionId": q["id"], "examQuestionTitle": q["title"],
                "examQuestionType": q["type"], "materialType": "Material" if q.get("material") else "",
                "material": q.get("material", ""), "answer": q["answer"], "customerAnswer": answer,
                "result": judge(q, answer), "markId": c["marks"].get(q["id"], "-1"),
                "knowledge": q["knowledge"], "analysis": q["analysis"], "errorRate": q["errorRate"],
                "vos": options(q)}

    def chosen_tree(self, s, chosen):
        """Chapters holding at least one of the chosen question ids, as the mark/error tree."""
        def build(node):
            size = sum(1 for qid in node["qids"] if qid in chosen)
            if not size:
                return None
            subs = [t for t in map(build, node["children"]) if t]
            return {"chapterId": node["id"], "pid": node["pId"], "chapterName": node["chapterName"],
                    "size": str(size), "bool": "false", "isLeaf": "No" if node["children"] else "Yes",
                    "subExamQuestions": subs}
        return [t for t in map(build, s["chapters"]) if t]

    # ---- accounts, cities, subjects ----
    def login(self, p):
        self.category(p)
        name, pwd = arg(p, "userName"), arg(p, "passWord")
        if not name or not pwd:
            raise Fail(203, "用户名和密码不能为空")
        c = self.customers.get(self.names.get(name))
        if not c:
            raise Fail(201, "用户不存在")
        if c["passWord"] != pwd:
            raise Fail(202, "密码错误")
        return ok({"customerId": c["id"]})

    def register(self, p):
        cat = self.category(p)
        name, pwd = arg(p, "userName"), arg(p, "passWord")
        if not name or not pwd:
            raise Fail(203, "用户名和密码不能为空")
        if not 6 <= len(pwd) <= 16:
            raise Fail(203, "密码长度应为6-16位")
        if name in self.names:
            raise Fail(201, "该用户已存在")
        cid = self.next_id("customer")
        self.customers[cid] = {"id": cid, "userName": name, "passWord": pwd, "categoryId": cat["id"],
                               "cityId": None, "marks": {}, "errors": {}, "last": {}, "bought": set()}
        self.names[name] = cid
        return ok({"customerId": cid})

    def all_cities(self, p):
        return ok([{"id": city["id"], "name": city["name"]} for city in self.category(p)["cities"]])

    def update_city(self, p):
        c = self.customer(p)
        city = self.cities.get(arg(p, "cityId"))
        if not city or city["categoryId"] != c["categoryId"]:
            raise Fail(203, "城市不存在")
        c["cityId"] = city["id"]
        return ok()

    def user_subjects(self, p):
        c, cat = self.customer(p), self.category(p)
        if cat["byCity"]:
            if not c["cityId"] or self.cities[c["cityId"]]["categoryId"] != cat["id"]:
                raise Fail(205, "请选择城市")
            cities = [self.cities[c["cityId"]]]
        else:
            cities = cat["cities"]
        keys = ("examStartTime", "examEndTime", "applyStartTime", "applyEndTime")
        return ok([dict({"id": s["id"], "subjectName": s["subjectName"]}, **{k: s[k] for k in keys})
                   for city in cities for s in city["subjects"]])

    def change_password(self, p):
        c = self.customer(p)
        if arg(p, "oldpsw") != c["passWord"]:
            raise Fail(201, "原密码错误")
        new = arg(p, "newpsw")
        if not 6 <= len(new) <= 16:
            raise Fail(203, "密码长度应为6-16位")
        c["passWord"] = new
        return ok()

    # ---- papers and results ----
    def chapter_list(self, p):
        c, s = self.customer(p), self.subject(p)

        def build(node):
            return {"id": node["id"], "pId": node["pId"], "chapterName": node["chapterName"],
                    "examTotal": len(node["qids"]),
                    "doExamTotal": sum(1 for qid in node["qids"] if qid in c["last"]),
                    "isLeaf": "No" if node["children"] else "Yes",
                    "subChapters": [build(child) for child in node["children"]]}
        return ok({"chapterList": [build(chapter) for chapter in s["chapters"]]})

    def exam_paper(self, p):
        c, s = self.customer(p), self.subject(p)
        kind, pid, paper = arg(p, "type"), arg(p, "id"), None
        if kind == "1":
            node = self.nodes.get(pid)
            if not node or node["subjectId"] != s["id"]:
                raise Fail(203, "章节不存在")
            title, qids = node["chapterName"], node["qids"]
        elif kind in ("2", "4"):
            paper = self.papers.get(pid)
            if not paper or paper["subjectId"] != s["id"] or paper["kind"] != ("real" if kind == "2" else "pay"):
                raise Fail(203, "试卷不存在")
            if kind == "4" and not self.has_bought(c, s):
                raise Fail(203, "请先购买")
            title, qids = paper["paperTitle"], paper["questionIds"]
        elif kind == "3":
            title = s["subjectName"] + "智能组卷"
            qids = random.sample(s["qids"], min(SMART_SIZE, len(s["qids"])))
        else:
            raise Fail(203, "试卷类型错误")
        if not qids:
            raise Fail(203, "暂无试题")
        total = sum(self.questions[qid]["score"] for qid in qids)
        aid = self.next_id("attempt")
        self.attempts[aid] = {
            "id": aid, "customerId": c["id"], "subjectId": s["id"], "type": PAPER_TYPES[kind],
            "paperId": paper["id"] if paper else None, "title": title, "qids": list(qids),
            "paperScore": paper["paperScore"] if paper else str(total),
            "passScore": paper["passScore"] if paper else str(round(total * 0.6)),
            "resultId": None}
        minutes = paper["paperTime"] if paper else str(2 * len(qids))
        return ok({"paperResultId": aid, "paperTime": minutes, "realTime": "0",
                   "paperResultType": PAPER_TYPES[kind], "recordLocation": 0,
                   "paperResult": [self.exam_question(self.questions[qid], c) for qid in qids]})

    def submit_exam(self, p):
        c = self.customer(p)
        a = self.attempts.get(arg(p, "paperResultId"))
        if not a or a["customerId"] != c["id"]:
            raise Fail(203, "试卷不存在")
        if a["resultId"]:
            raise Fail(203, "该试卷已交卷")
        given = p.get("answers") or []
        if not isinstance(given, list):
            raise Fail(203, "答案格式错误")
        sent = {str(item.get("examQuestionId")): arg(item, "customerAnswer")
                for item in given if isinstance(item, dict)}
        try:
            real_time = max(0, int(float(arg(p, "realTime") or 0)))
        except ValueError:
            real_time = 0
        answers, score = {}, 0
        for qid in a["qids"]:
            q, answer = self.questions[qid], sent.get(qid, "").strip()
            answers[qid] = answer
            verdict = judge(q, answer)
            if verdict == "Right":
                score += q["score"]
            elif verdict == "Error":
                c["errors"][qid] = answer
            if answer:
                c["last"][qid] = answer
        rid = self.next_id("result")
        self.results[rid] = dict(a, id=rid, answers=answers, score=score,
                                 endDate=int(time.time() * 1000), realTime=real_time)
        a["resultId"] = rid
        return ok({"resultId": rid})

    def result_data(self, p):
        c = self.customer(p)
        r = self.result(p, c)
        verdicts = [(self.questions[qid], judge(self.questions[qid], r["answers"][qid])) for qid in r["qids"]]
        knowledges = {}
        for q, verdict in verdicts:
            k = knowledges.setdefault(q["knowledge"], [0, 0])
            k[0] += verdict == "Right"
            k[1] += 1
        return ok({"paper": {"paperResultType": r["type"], "paperScore": r["paperScore"],
                             "passScore": r["passScore"], "score": str(r["score"]),
                             "rightNum": str(sum(v == "Right" for _, v in verdicts)),
                             "totalNum": str(len(verdicts)), "endDate": str(r["endDate"]),
                             "realTime": str(r["realTime"])},
                   "knowledges": [{"knowledge": name, "rightNum": str(n[0]), "totalNum": str(n[1])}
                                  for name, n in knowledges.items()]})

    def result_analysis(self, p):
        c = self.customer(p)
        r = self.result(p, c)
        return ok([self.analysed(self.questions[qid], c, r["answers"][qid]) for qid in r["qids"]])

    def history(self, p):
        c, s = self.customer(p), self.subject(p)
        return ok([{"paperResultId": r["id"], "paperTitle": r["title"], "paperResultType": r["type"],
                    "endDate": str(r["endDate"]), "score": str(r["score"]),
                    "rightNum": str(sum(judge(self.questions[q], r["answers"][q]) == "Right" for q in r["qids"])),
                    "totalNum": str(len(r["qids"]))} for r in self.results_of(c, s)])

    def statistics(self, p):
        c, s = self.customer(p), self.subject(p)
        counts = {"Real": [0, 0], "Pay": [0, 0], "noRealNoPay": [0, 0]}
        for r in self.results_of(c, s):
            group = counts[STAT_GROUPS.get(r["type"], "noRealNoPay")]
            for qid in r["qids"]:
                verdict = judge(self.questions[qid], r["answers"][qid])
                group[0] += verdict != "NoAnswer"
                group[1] += verdict == "Right"
        data = {"total": str(sum(n for n, _ in counts.values()))}
        for name, (n, right) in counts.items():
            data.update({name + "Num": str(n), name + "NumRight": str(right),
                         name + "NumRightRate": rate(right, n)})
        return ok(data)

    # ---- marks, errors, corrections ----
    def error_or_mark_analysis(self, p):
        c, s = self.customer(p), self.subject(p)
        node_id = arg(p, "sectionId") or arg(p, "chapterId")
        node = self.nodes.get(node_id)
        if node_id and (not node or node["subjectId"] != s["id"]):
            raise Fail(203, "章节不存在")
        qids = node["qids"] if node else s["qids"]
        kind = arg(p, "type")
        if kind == "5":
            found = [self.analysed(self.questions[q], c, c["errors"][q]) for q in qids if q in c["errors"]]
        elif kind == "6":
            found = [self.analysed(self.questions[q], c, c["last"].get(q, "")) for q in qids if q in c["marks"]]
        else:
            raise Fail(203, "类型错误")
        return ok(found)

    def mark_question(self, p):
        c, q = self.customer(p), self.question(p)
        mark = arg(p, "mark")
        if mark == "1":
            if q["id"] not in c["marks"]:
                c["marks"][q["id"]] = self.next_id("mark")
            return ok({"markId": c["marks"][q["id"]]})
        if mark == "-1":
            c["marks"].pop(q["id"], None)
            return ok()
        raise Fail(203, "收藏参数错误")

    def remove_error(self, p):
        c, q = self.customer(p), self.question(p)
        c["errors"].pop(q["id"], None)
        return ok()

    def correct(self, p):
        c, q = self.customer(p), self.question(p)
        text = arg(p, "mark").strip()
        if not text:
            raise Fail(203, "内容不能为空")
        self.corrections.append({"customerId": c["id"], "examQuestionId": q["id"], "mark": text,
                                 "correctionType": arg(p, "correctionType"),
                                 "time": time.strftime("%Y-%m-%d %H:%M")})
        return ok()

    def mark_tree(self, p):
        c, s = self.customer(p), self.subject(p)
        return ok({"marklist": self.chosen_tree(s, c["marks"])})

    def error_tree(self, p):
        c, s = self.customer(p), self.subject(p)
        return ok({"marklist": self.chosen_tree(s, c["errors"])})

    # ---- paid papers, orders, version ----
    def pay_exam_info(self, p):
        c, s = self.customer(p), self.subject(p)
        which = arg(p, "realOrPayExam")
        if which not in ("realExam", "payExam"):
            raise Fail(203, "试卷类型错误")
        kind, edu = ("real" if which == "realExam" else "pay"), s["edu"]
        done = {r["paperId"] for r in self.results_of(c, s)}
        papers = [{"id": int(pp["id"]), "paperTitle": pp["paperTitle"],
                   "flag": "1" if pp["id"] in done else "0", "isFree": "1" if kind == "real" else "0",
                   "payMoney": "0.00" if kind == "real" else edu["payMoney"]}
                  for pp in s["papers"] if pp["kind"] == kind]
        return ok({"code": "1" if kind == "pay" and not self.has_bought(c, s) else "0",
                   "edu": dict(edu) if kind == "pay" else None, "customerGoods": None, "list": papers})

    def create_order(self, p):
        c = self.customer(p)
        s = self.edus.get(arg(p, "eduId"))
        if not s:
            raise Fail(203, "服务不存在")
        edu, oid = s["edu"], self.next_id("order")
        trade_no = time.strftime("%Y%m%d%H%M%S") + oid.zfill(4)
        fields = [("partner", "2088000000000000"), ("seller_id", "pay@quizbank.example"),
                  ("out_trade_no", trade_no), ("subject", edu["name"]), ("body", edu["mark"]),
                  ("total_fee", edu["payMoney"]), ("notify_url", BASE_URL + "/order/notify.do"),
                  ("service", "mobile.securitypay.pay"), ("payment_type", "1"),
                  ("_input_charset", "utf-8"), ("it_b_pay", "30m")]
        self.orders[oid] = {"id": oid, "customerId": c["id"], "eduId": edu["id"],
                            "outTradeNo": trade_no, "paid": False}
        return ok({"orderInfo": "&".join('%s="%s"' % kv for kv in fields), "edu": dict(edu)})

    def check_version(self, p):
        v = self.version
        try:
            current = int(arg(p, "version"))
        except ValueError:
            raise Fail(203, "版本号错误")
        c = 202 if current < v["minimum"] else 201 if current < v["newest"] else 200
        return {"c": c, "v": v["newest"], "url": BASE_URL + self.package_path, "msg": v["msg"]}

    # ---- feedback service ----
    def feedback_of(self, uid):
        return [{"time": f["time"], "msg": f["msg"], "reply": f["reply"]}
                for f in reversed(self.feedback) if f["uid"] == uid]

    def post_feedback(self, form):
        msg = form.get("msg", "").strip()
        if not msg:
            return {"c": 201, "m": "内容不能为空"}
        self.feedback.append({"uid": form.get("uid", ""), "msg": msg, "reply": None,
                              "deviceinfo": form.get("deviceinfo", ""), "pid": form.get("pid", ""),
                              "time": time.strftime("%Y-%m-%d %H:%M")})
        return {"c": 200, "m": "ok"}

    def call_signed(self, handler, form):
        data = form.get("data", "")
        if form.get("_pkey") != "Android" or form.get("key") != md5hex("_pkeyAndroiddata" + data + SIGN_KEY):
            return {"c": 400, "m": "签名错误"}
        try:
            params = json.loads(data)
        except ValueError:
            params = None
        if not isinstance(params, dict):
            return {"c": 203, "m": "参数格式错误"}
        try:
            return handler(self, params)
        except Fail as f:
            return {"c": f.c, "m": f.m}


ROUTES = {
    "customer/login.do": World.login,
    "customer/register.do": World.register,
    "common/getAllSubjectsCity.do": World.all_cities,
    "customer/updatCustomerCity.do": World.update_city,
    "common/getUserAllSubjects.do": World.user_subjects,
    "customer/changeCustomerPsw.do": World.change_password,
    "exam/getChapterList.do": World.chapter_list,
    "exam/getExamPaper.do": World.exam_paper,
    "exam/submitExam.do": World.submit_exam,
    "exam/getExamResultData.do": World.result_data,
    "exam/examQuestionAnalysis.do": World.result_analysis,
    "exam/errorAndMarkAnalysis.do": World.error_or_mark_analysis,
    "exam/markQuestions.do": World.mark_question,
    "customer/removeCustomerCorrect.do": World.remove_error,
    "exam/correct.do": World.correct,
    "exam/MarkExam.do": World.mark_tree,
    "exam/ErrorExam.do": World.error_tree,
    "exam/getExamHistory.do": World.history,
    "exam/getAnswerStatistics.do": World.statistics,
    "exam/getSubjectPayExamInfo.do": World.pay_exam_info,
    "order/createOrder.do": World.create_order,
    "version/checkVersion2.do": World.check_version,
}
FEEDBACK = "feedback.do"


def route_key(path):
    """The last two path segments ("exam/submitExam.do"), or the last one ("feedback.do")."""
    parts = path.strip("/").split("/")
    return parts[-1] if parts[-1] == FEEDBACK else "/".join(parts[-2:])


class Handler(BaseHTTPRequestHandler):
    world = None  # set in main()

    def log_message(self, *args):
        pass

    def do_GET(self):
        url = urlsplit(self.path)
        if route_key(url.path) == FEEDBACK:
            uid = parse_qs(url.query).get("uid", [""])[0]
            with self.world.lock:
                self.send(200, self.world.feedback_of(uid))
        elif url.path == self.world.package_path:
            self.send(200, self.world.package, "application/vnd.android.package-archive")
        else:
            self.send(404, {"c": 404, "m": "not found"})

    def do_POST(self):
        key = route_key(urlsplit(self.path).path)
        form = {k: v[0] for k, v in parse_qs(self.body().decode("utf-8", "replace"),
                                             keep_blank_values=True).items()}
        if key != FEEDBACK and key not in ROUTES:
            return self.send(404, {"c": 404, "m": "not found"})
        try:
            with self.world.lock:
                if key == FEEDBACK:
                    reply = self.world.post_feedback(form)
                else:
                    reply = self.world.call_signed(ROUTES[key], form)
        except Exception:
            traceback.print_exc()
            reply = {"c": 500, "m": "服务器内部错误"}
        self.send(200, reply)

    def body(self):
        return self.rfile.read(int(self.headers.get("Content-Length") or 0))

    def send(self, status, payload, ctype="application/json;charset=UTF-8"):
        if not isinstance(payload, bytes):
            payload = json.dumps(payload, ensure_ascii=False).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(payload)))
        self.end_headers()
        self.wfile.write(payload)


def main():
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 0
    with open(SEED, encoding="utf-8") as f:
        Handler.world = World(json.load(f))
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    server.daemon_threads = True
    print("PORT %d" % server.server_address[1], flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()


if __name__ == "__main__":
    main()
